package androidx.databinding;

/** The app's binder mapper, which DataBindingUtil looks up by this name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alrovik.DataBinderMapperImpl());
    }
}
