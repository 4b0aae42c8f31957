// 替代 Realm Java（io.realm）：数据库配置（内存库没有版本迁移，配置无需内容）
package io.realm;

public class RealmConfiguration {

    public static class Builder {

        public Builder() {
        }

        /**
         * Does nothing here; in Realm it deletes a database needing migration instead.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
