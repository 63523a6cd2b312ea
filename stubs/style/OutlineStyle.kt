package style

/**
 * Stand-in for React Native's outline style (React Native is the host and is not rebuilt): how an
 * outline's stroke is drawn.
 */
enum class OutlineStyle {
  SOLID,
  DASHED,
  DOTTED,
}
