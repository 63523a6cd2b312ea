/*
 * Three stateless singleton cases, letting when expressions match them exhaustively.
 */
package app.model

sealed class SealedState {
    object ValueA: SealedState()
    object ValueB: SealedState()
    object ValueC: SealedState()
}
