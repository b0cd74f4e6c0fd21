// Stand-in for io.realm.RealmQuery (Realm Java runtime).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filters the objects of one model class by field values, matched by field name.
 */
public class RealmQuery<E extends RealmObject> {
    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return in(fieldName, new Integer[] {value});
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        List<Integer> wanted = Arrays.asList(values);
        rows.removeIf(row -> !wanted.contains(Realm.fieldValue(row, fieldName)));
        return this;
    }

    /** The first match, or null when nothing matches. */
    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(new ArrayList<>(rows));
    }
}
