package org.a;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.util.List;

import org.a.b.c.d;

public interface a_2 extends Closeable {

    int a(Class<?> entityType, d where, org.a.a.b.c... nameValuePairs) throws org.a.c.b;

    Cursor a(String sql) throws org.a.c.b;

    <T> T a(Class<T> entityType, Object idValue) throws org.a.c.b;

    <T> List<T> a(Class<T> entityType) throws org.a.c.b;

    a_3 a();

    void a(Object entity) throws org.a.c.b;

    void a(Object entity, String... updateColumnNames) throws org.a.c.b;

    <T> org.a.b.c_2<T> b(Class<T> entityType) throws org.a.c.b;

    class a_3 {
        private File a;
        private String b = "xUtils.db"; // default db name
        private int c = 1;
        private boolean d = true;
        private b e;
        private c f;

        public a_3 a(int dbVersion) {
            this.c = dbVersion;
            return this;
        }

        public a_3 a(File dbDir) {
            this.a = dbDir;
            return this;
        }

        public a_3 a(String dbName) {
            if (!TextUtils.isEmpty(dbName)) {
                this.b = dbName;
            }
            return this;
        }

        public a_3 a(b upgradeListener) {
            this.e = upgradeListener;
            return this;
        }

        public a_3 a(c tableCreateListener) {
            this.f = tableCreateListener;
            return this;
        }

        public a_3 a(boolean allowTransaction) {
            this.d = allowTransaction;
            return this;
        }

        public String b() {
            return b;
        }

        public int c() {
            return c;
        }

        public File a() {
            return a;
        }

        public boolean d() {
            return d;
        }

        public b e() {
            return e;
        }

        public c f() {
            return f;
        }

        @Override
        public int hashCode() {
            int result = b.hashCode();
            result = 31 * result + (a != null ? a.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            a_3 dbConfig = (a_3) o;

            if (!b.equals(dbConfig.b)) return false;
            return a != null ? a.equals(dbConfig.a) : dbConfig.a == null;
        }

        @Override
        public String toString() {
            return a + "/" + b;
        }
    }

    interface b {
        void a(a_2 db, int oldVersion, int newVersion);
    }

    interface c {
        void a(a_2 db, org.a.b.d.c<?> table);
    }
}
