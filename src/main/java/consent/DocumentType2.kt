/*
 * Two singleton document kinds: terms and conditions, and privacy policy.
 */
package consent

sealed class DocumentType2 {
    object TermsAndConditions: DocumentType2()
    object PrivacyPolicy: DocumentType2()
}
