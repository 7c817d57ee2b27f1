package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates; it hands layout lookups to the app's own
 * mapper, com.lordetra.DataBinderMapperImpl, and through it to its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lordetra.DataBinderMapperImpl());
  }
}
