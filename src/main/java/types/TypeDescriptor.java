/*
 * Lets an object report a Class; FileKeyProvider, for example, returns jl.b_2.
 */
package types;

public interface TypeDescriptor {

    Class getType();
}
