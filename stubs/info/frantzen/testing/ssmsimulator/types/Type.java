// Stand-in for the SSM simulator library.
package info.frantzen.testing.ssmsimulator.types;

import java.util.LinkedHashMap;
import java.util.Map;

public class Type {

    private String name;
    private Class<?> base;
    private Map<String, Type> fields;

    public Type(String name, Class<?> base, Map<String, Type> fields) {
        this.name = name;
        this.base = base;
        this.fields = fields;
    }

    public String getName() {
        return name;
    }

    public Object generateInitialInstance() {
        if (fields == null) {
            return base == String.class ? "" : base == Boolean.class ? (Object) false : 0;
        }
        Map<String, Object> record = new LinkedHashMap<>();
        fields.forEach((field, type) -> record.put(field, type.generateInitialInstance()));
        return record;
    }

    public String toString() {
        return name;
    }
}
