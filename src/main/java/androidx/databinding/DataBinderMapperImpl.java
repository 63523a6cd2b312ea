package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads (the data-binding compiler would generate it): it
 * merges the identity SDKs' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new io.belrilix.signature_deferred_sdk.DataBinderMapperImpl());
        addMapper(new io.belrilix.signature_sdk.DataBinderMapperImpl());
        addMapper(new io.belrilix.videoid_sdk.DataBinderMapperImpl());
        addMapper(new io.belrilix.onboarding_sdk.DataBinderMapperImpl());
    }
}
