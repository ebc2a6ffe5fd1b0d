/*
 * An immutable pair of a key and a value. It has no equals or hashCode, so pairs compare by
 * identity.
 */
package me.xqs.core.ext;

/**
 * A key with its value.
 */
public class KV<K, V> {
    private final K key;
    private final V value;

    public KV(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
