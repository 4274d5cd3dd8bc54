/*
 * Ties a reflected field to a name and its aliases, with accessors from Lombok @Data.
 */
package schema;

import java.lang.reflect.Field;

import lombok.Data;

@Data
public final class FieldBinding
{

    public Field field;

    public String name;

    public String[] aliases;

}
