package app.network;

/**
 * Immutable snapshot of a Builder. Each value is paired with a *Set flag, so callers can tell
 * "never set" from "set to the default". For example, a false deviceCredentialAllowed with
 * deviceCredentialAllowedSet false means the caller never chose.
 */
public class PromptInfo {
    /**
     * The initial true is always replaced in the constructor by the builder's value, which also
     * defaults to true.
     */
    private boolean confirmationRequired = true;
    private final CharSequence description;
    private final boolean descriptionSet;
    private final boolean deviceCredentialAllowed;
    private final boolean deviceCredentialAllowedSet;
    /**
     * This holds the caller's array itself, so changes to its elements after build() show through
     * getAuthenticationMethods().
     */
    private final String[] authenticationMethods;
    private final boolean authenticationMethodsSet;
    private final int authenticators;
    private final boolean authenticatorsSet;
    private final boolean confirmationRequiredSet;
    private final String negativeButtonText;
    private final boolean negativeButtonTextSet;
    private final boolean subtitleSet;
    private final boolean titleSet;
    private final String subtitle;
    private final CharSequence title;

    /**
     * Copies every builder field at the moment of the call. Later builder changes do not affect
     * this instance, except through the shared authenticationMethods array. A null builder throws
     * NullPointerException on the first read.
     */
    public PromptInfo(Builder builder) {
        deviceCredentialAllowed = Builder.getDeviceCredentialAllowed(builder);
        title = Builder.getTitle(builder);
        description = Builder.getDescription(builder);
        authenticators = Builder.getAuthenticators(builder);
        authenticationMethods = Builder.getAuthenticationMethods(builder);
        negativeButtonText = Builder.getNegativeButtonText(builder);
        subtitle = Builder.getSubtitle(builder);
        // True when the builder never called setConfirmationRequired, because the Builder
        // constructor defaults it to true.
        confirmationRequired = Builder.getConfirmationRequired(builder); // Confirmation required

        // Each flag is true whenever the matching builder setter ran, even when the value passed
        // was null, false or 0.
        deviceCredentialAllowedSet = Builder.isDeviceCredentialAllowedSet(builder);
        titleSet = Builder.isTitleSet(builder);
        descriptionSet = Builder.isDescriptionSet(builder);
        authenticatorsSet = Builder.isAuthenticatorsSet(builder);
        authenticationMethodsSet = Builder.isAuthenticationMethodsSet(builder);
        negativeButtonTextSet = Builder.isNegativeButtonTextSet(builder);
        subtitleSet = Builder.isSubtitleSet(builder);
        confirmationRequiredSet = Builder.isConfirmationRequiredSet(builder);
    }

    /**
     * Public getter function that returns {@link #confirmationRequired}.
     *
     * @return the value of {@link #confirmationRequired}.
     */
    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }

    /**
     * Public getter function that returns {@link #description}.
     *
     * @return the value of {@link #description}.
     */
    public CharSequence getDescription() {
        return description;
    }

    /**
     * Public getter function that returns {@link #authenticators}.
     *
     * @return the value of {@link #authenticators}
     */
    public int getAuthenticators() {
        // Returns 0 when never set. Check isAuthenticatorsSet() to tell that apart from an
        // explicit 0.
        return authenticators;
    }

    /**
     * Public getter function that returns {@link #negativeButtonText}.
     *
     * @return the value of {@link #negativeButtonText}.
     */
    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    /**
     * Public getter function that returns {@link #authenticationMethods}.
     *
     * @return the array value of {@link #authenticationMethods}.
     */
    public String[] getAuthenticationMethods() {
        // Returns the same array reference the builder received, or null when never set.
        return authenticationMethods;
    }

    /**
     * Public getter function that returns {@link #subtitle}.
     *
     * @return the String value of {@link #subtitle}.
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Public getter function that returns {@link #title}.
     *
     * @return the value of {@link CharSequence} {@link #title}.
     */
    public CharSequence getTitle() {
        return title;
    }

    /**
     * Public boolean getter function that returns {@link #confirmationRequiredSet}.
     *
     * @return {@link #confirmationRequiredSet} value.
     */
    public boolean isConfirmationRequiredSet() {
        // False means isConfirmationRequired() is reporting the default true rather than a
        // caller's choice.
        return confirmationRequiredSet;
    }

    /**
     * Public boolean getter function that returns {@link #descriptionSet}.
     *
     * @return {@link #descriptionSet} value.
     */
    public boolean isDescriptionSet() {
        return descriptionSet;
    }

    /**
     * Public boolean getter function that returns {@link #deviceCredentialAllowed}.
     *
     * @return {@link #deviceCredentialAllowed} value.
     */
    public boolean isDeviceCredentialAllowed() {
        return deviceCredentialAllowed;
    }

    /**
     * Public boolean getter function that returns {@link #deviceCredentialAllowedSet}.
     *
     * @return {@link #deviceCredentialAllowedSet} value.
     */
    public boolean isDeviceCredentialAllowedSet() {
        return deviceCredentialAllowedSet;
    }

    /**
     * Public boolean getter function that returns {@link #authenticatorsSet}.
     *
     * @return {@link #authenticatorsSet} value.
     */
    public boolean isAuthenticatorsSet() {
        return authenticatorsSet;
    }

    /**
     * Public boolean getter function that returns {@link #authenticationMethodsSet}.
     *
     * @return {@link #authenticationMethodsSet} value.
     */
    public boolean isAuthenticationMethodsSet() {
        return authenticationMethodsSet;
    }

    /**
     * Public boolean getter function that returns {@link #negativeButtonTextSet}.
     *
     * @return {@link #negativeButtonTextSet} value.
     */
    public boolean isNegativeButtonTextSet() {
        return negativeButtonTextSet;
    }

    /**
     * Public boolean getter function that returns {@link #subtitleSet}.
     *
     * @return {@link #subtitleSet} value.
     */
    public boolean isSubtitleSet() {
        return subtitleSet;
    }

    /**
     * Public boolean getter function that returns {@link #titleSet}.
     *
     * @return {@link #titleSet} value.
     */
    public boolean isTitleSet() {
        return titleSet;
    }

    /**
     * public builder {@link Builder} builder class that implements builder
     * pattern.
     */
    public static class Builder {
        /**
         * {@link boolean} flag representing whether the prompt info
         * needs to be confirmed or not.
         */
        private boolean confirmationRequired;
        /**
         * {@link boolean} flag representing whether the prompt info
         * device credential is allowed, or not.
         */
        private boolean deviceCredentialAllowed;
        /**
         * A {@link CharSequence} description for the
         * corresponding prompt to be used.
         */
        private CharSequence description;
        /**
         * <p>
         * {@link boolean} flag representing whether {@link #confirmationRequired}
         * flag has been set or not.
         * </p>
         */
        private boolean confirmationRequiredSet;
        /**
         * <p>
         * {@link boolean} flag representing whether {@link #deviceCredentialAllowed}
         * flag has been set or not.
         * </p>
         */
        private boolean deviceCredentialAllowedSet;
        private String[] authenticationMethods;
        /**
         * <p>
         * {@link boolean} flag representing whether {@link #title}
         * has been set or not.
         * </p>
         */
        private boolean titleSet;
        /**
         * <p>
         * {@link boolean} flag representing whether {@link #description}
         * charsequence has been set or not.
         * </p>
         */
        private boolean descriptionSet;
        /**
         * <p>
         * Int representing the authenticators value.
         * </p>
         */
        private int authenticators;
        /**
         * Boolean flag that represents whether authenticators
         * have been set or not.
         */
        private boolean authenticatorsSet;
        /**
         * Boolean representing whether the authentication methods have been set
         * or not.
         */
        private boolean authenticationMethodsSet;

        private boolean negativeButtonTextSet;
        private String negativeButtonText;
        /**
         * Boolean indicating whether the subtitle is set or not.
         */

        private boolean subtitleSet;
        private String subtitle;
        /**
         * A {@link CharSequence} title for the
         * corresponding prompt to be used.
         */
        private CharSequence title;

        /**
         * Only confirmationRequired gets a non-Java default. Every other value starts as null,
         * false or 0, with its *Set flag false.
         */
        public Builder() {
            confirmationRequired = true;
        }

        /**
         * These package-level static readers let the PromptInfo constructor copy builder state
         * without public getters on the builder.
         */
        static boolean getConfirmationRequired(Builder authBuilder) {
            return authBuilder.confirmationRequired;
        }

        static CharSequence getDescription(Builder authBuilder) {
            return authBuilder.description;
        }

        static boolean getDeviceCredentialAllowed(Builder authBuilder) {
            return authBuilder.deviceCredentialAllowed;
        }

        static int getAuthenticators(Builder authBuilder) {
            return authBuilder.authenticators;
        }

        static boolean isConfirmationRequiredSet(Builder authBuilder) {
            return authBuilder.confirmationRequiredSet;
        }

        static boolean isDescriptionSet(Builder authBuilder) {
            return authBuilder.descriptionSet;
        }

        static boolean isDeviceCredentialAllowedSet(Builder authBuilder) {
            return authBuilder.deviceCredentialAllowedSet;
        }

        static boolean isAuthenticatorsSet(Builder authBuilder) {
            return authBuilder.authenticatorsSet;
        }

        static boolean isAuthenticationMethodsSet(Builder authBuilder) {
            return authBuilder.authenticationMethodsSet;
        }

        static boolean isNegativeButtonTextSet(Builder authBuilder) {
            return authBuilder.negativeButtonTextSet;
        }

        static boolean isSubtitleSet(Builder authBuilder) {
            return authBuilder.subtitleSet;
        }

        static boolean isTitleSet(Builder authBuilder) {
            return authBuilder.titleSet;
        }

        static String getNegativeButtonText(Builder authBuilder) {
            return authBuilder.negativeButtonText;
        }

        static String[] getAuthenticationMethods(Builder authBuilder) {
            return authBuilder.authenticationMethods;
        }

        static String getSubtitle(Builder authBuilder) {
            return authBuilder.subtitle;
        }

        static CharSequence getTitle(Builder authBuilder) {
            return authBuilder.title;
        }

        /**
         * Setter for {@link #title} instance.
         *
         * @param charSequence A {@link CharSequence} containing the prompt title.
         * @return the current {@link Builder} instance to facilitate method chaining.
         */
        public Builder setTitle(CharSequence charSequence) {
            // Marks the title as set even when charSequence is null.
            title = charSequence;
            titleSet = true;
            return this;
        }

        /**
         * Setter for {@link #description} instance.
         *
         * @param charSequence A {@link CharSequence} containing the prompt
         *                     description.
         * @return the current {@link Builder} instance to facilitate method chaining.
         */
        public Builder setDescription(CharSequence charSequence) {
            // Marks the description as set even when charSequence is null.
            description = charSequence;
            descriptionSet = true;
            return this;
        }

        /**
         * Setter for {@link #deviceCredentialAllowed} instance.
         *
         * @param deviceCredentialAllowed A {@link boolean} containing the flag for
         *                                whether device credentials are allowed.
         * @return the current {@link Builder} instance to facilitate method chaining.
         */
        public Builder setDeviceCredentialAllowed(boolean deviceCredentialAllowed) {
            this.deviceCredentialAllowed = deviceCredentialAllowed;
            deviceCredentialAllowedSet = true;
            return this;
        }

        /**
         * Setter for {@link #authenticators} instance.
         *
         * @param authenticators int holding the authenticators value.
         * @return The current {@link Builder} instance.
         */
        public Builder setAuthenticators(int authenticators) {
            this.authenticators = authenticators;
            authenticatorsSet = true;
            return this;
        }

        /**
         * Setter for {@link #negativeButtonText} instance.
         *
         * @param negativeButtonText Text of the negative option.
         * @return The current {@link Builder} instance.
         */
        public Builder setNegativeButtonText(String negativeButtonText) {
            // Marks the text as set even when negativeButtonText is null.
            this.negativeButtonText = negativeButtonText;
            negativeButtonTextSet = true;
            return this;
        }

        /**
         * Setter for {@link #authenticationMethods} instance.
         *
         * @param authenticationMethods String array of authentication methods.
         * @return The current {@link Builder} instance.
         */
        public Builder setAuthenticationMethods(String[] authenticationMethods) {
            // Stores the reference, not a copy. Null still marks the methods as set.
            this.authenticationMethods = authenticationMethods;
            authenticationMethodsSet = true;
            return this;
        }

        /**
         * Setter for {@link #subtitle} instance.
         *
         * @param subtitle The prompt subtitle String.
         * @return The current {@link Builder} instance.
         */
        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            subtitleSet = true;
            return this;
        }

        /**
         * Setter for {@link #confirmationRequired} instance.
         *
         * @param confirmationRequired A {@link boolean} representing
         *                             the confirmation required flag.
         * @return the current {@link Builder} instance to facilitate method chaining.
         */
        public Builder setConfirmationRequired(boolean confirmationRequired) {
            // The Set flag lets PromptInfo tell an explicit true apart from the default true.
            this.confirmationRequired = confirmationRequired;
            confirmationRequiredSet = true;
            return this;
        }

        /**
         * Builds a {@link PromptInfo} from the values of this builder.
         *
         * @return The constructed {@link PromptInfo} instance.
         */
        public PromptInfo build() {
            // May be called more than once. Each call snapshots the current values into a new
            // PromptInfo.
            return new PromptInfo(this);
        }
    }
}
