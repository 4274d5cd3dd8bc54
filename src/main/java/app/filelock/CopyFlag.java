/*
 * Extra copy options that can be passed wherever a CopyOption is accepted.
 */
package app.filelock;

import java.nio.file.CopyOption;

public enum CopyFlag implements CopyOption {
   RECURSIVE,
   NOSPAN_FILESTORES,
   DEEP_COPY;
}
