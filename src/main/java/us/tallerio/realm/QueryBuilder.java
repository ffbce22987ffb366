/*
 * Collects equality filters and one sort order for a single model class. It then hands itself to
 * RealmExecutor, which reads these fields on the write thread to build and run the query.
 */
package us.tallerio.realm;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.realm.RealmModel;
import io.realm.Sort;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public final class QueryBuilder<Model extends RealmModel> {

  static class SortClause {

    @Nonnull final String fieldName;
    @Nonnull final Sort sort;

    SortClause(@Nonnull String fieldName, @Nonnull Sort sort) {
      this.fieldName = fieldName;
      this.sort = sort;
    }
  }

  final Class<Model> modelClass;
  /**
   * Holds one value per field name, so calling equalTo twice for the same field keeps only the
   * last value; every value must be one of the types that applyFilters accepts.
   */
  final Map<String, Object> filters;
  volatile SortClause sortClause; // changes are synced to all threads

  QueryBuilder(Class<Model> clazz) {
    filters = new HashMap<>();
    sortClause = null;
    modelClass = clazz;
  }

  public QueryBuilder<Model> equalTo(String fieldName, Object value) {
    filters.put(fieldName, value);
    return this;
  }

  /**
   * Only one sort clause is kept, so a later ascending or descending call replaces the earlier
   * one.
   */
  public QueryBuilder<Model> ascending(String fieldName) {
    sortClause = new SortClause(fieldName, Sort.ASCENDING);
    return this;
  }

  public QueryBuilder<Model> descending(String fieldName) {
    sortClause = new SortClause(fieldName, Sort.DESCENDING);
    return this;
  }

  public Maybe<Model> findFirst() {
    return RealmExecutor.findFirst(this);
  }

  public Single<List<Model>> findAll() {
    return RealmExecutor.findAll(this);
  }

  public Completable deleteAll() {
    return RealmExecutor.deleteAll(this);
  }

  @Override
  public String toString() {
    return "class: " + modelClass.toString() + " map: " + filters.toString();
  }
}
