/*
 * Abstract base for a point with two nullable Integer coordinates; Lombok @Data supplies
 * accessors.
 */
package schema;

import lombok.Data;

@Data
public abstract class Point
{

    public Integer xValue;

    public Integer yValue;
}
