/*
 * Each state carries a key string and a zero-based number from getOrdinal: OK is 0 and LS is 5, so
 * reordering changes what getOrdinal returns.
 */
package com.obralor.leancare.vip.entity.enumeration;

/**
 * 迁移数据清洗状态
 */
public enum DataCleanType {
    OK("enum.data-clean-type.ok"),
    CH("enum.data-clean-type.ch"),
    GA("enum.data-clean-type.ga"),
    ZM("enum.data-clean-type.zm"),
    YD("enum.data-clean-type.yd"),
    LS("enum.data-clean-type.ls");

    String key;

    DataCleanType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }


    public int getOrdinal() {
        return this.ordinal();
    }
}
