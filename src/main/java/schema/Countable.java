/*
 * Contract for anything that can report a size through count().
 */
package schema;

public interface Countable
{

    int count();
}
