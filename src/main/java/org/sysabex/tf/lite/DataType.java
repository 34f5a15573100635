/*
 * Maps tensor element types to fixed int codes; fromValue turns a code back into its constant by a
 * linear search.
 */
package org.sysabex.tf.lite;

public enum DataType {
    FLOAT32(1),
    INT32(2),
    UINT8(3),
    INT64(4),
    STRING(5);
    
    private final int value;
    /**
     * Caching values() avoids building a fresh array on each lookup.
     */
    private static final DataType[] cachedValues = values();

    DataType(int value) {
        this.value = value;
    }

    static DataType fromValue(int c) {
        for (DataType type : cachedValues) {
            if (type.value == c) {
                return type;
            }
        }
        // Any code outside 1 to 5 ends here with IllegalArgumentException.
        throw new IllegalArgumentException("DataType error: DataType " + c + " is not recognized in Java (version )");
    }
}
