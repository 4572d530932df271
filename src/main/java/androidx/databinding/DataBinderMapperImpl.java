/*
 * Merged mapper that registers the app's generated mapper on construction, so binding lookups
 * reach its layouts.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by this name; it adds the app's own mapper, as the
 * data binding compiler generates it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lorvotec.shortcut.DataBinderMapperImpl());
  }
}
