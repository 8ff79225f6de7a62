// Stand-in for the ProtocolLib API, written from the plug-in's calls to it.
package com.comphenix.protocol.reflect;

import java.util.Map;
import java.util.TreeMap;

// The fields of one type in a packet, by index.
public class StructureModifier<T> {
    private final Map<Integer, T> values = new TreeMap<>();

    public T read(int index) {
        return values.get(index);
    }

    public StructureModifier<T> write(int index, T value) {
        values.put(index, value);
        return this;
    }
}
