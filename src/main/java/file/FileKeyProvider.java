/*
 * TypeDescriptor that keeps a File and reports jl.b_2 as its type, whatever the file is.
 */
package file;

import java.io.File;

import jl.b_2;

import types.TypeDescriptor;

public final class FileKeyProvider
        implements TypeDescriptor {

    public final File file;

    public FileKeyProvider(File file) {

        this.file = file;
    }

    @Override
    public final Class getType() {
        return b_2.class;
    }
}
