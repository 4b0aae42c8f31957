// 替代 Realm Java（io.realm）：排序方向
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
