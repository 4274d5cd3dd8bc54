/*
 * Deletes a directory tree while Files.walkFileTree visits it. Files are removed in visitFile, and
 * each directory is removed in postVisitDirectory after all of its entries, so every directory is
 * already empty when its delete runs. The mode set at construction decides, for every callback,
 * whether a failure stops the walk or is handled and skipped.
 */
package app.filelock;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

// Mode 0 fails on errors; any other mode logs them and marks the file for deletion on exit
public final class DeletingFileVisitor extends SimpleFileVisitor {
   /**
    * The value 0 selects strict deletion; any other value selects best-effort deletion.
    */
   public final int mode;

   public DeletingFileVisitor(int mode) {
      super();
      this.mode = mode;
   }

   @Override
   public final FileVisitResult postVisitDirectory(Object file, IOException failure) throws IOException {
      switch(this.mode) {
      case 0:
         Path dir = (Path)file;
         if (failure == null) {
            // Using deleteIfExists means an entry that is already gone does not count as an error.
            Files.deleteIfExists(dir);
            return FileVisitResult.CONTINUE;
         }

         // A failure while listing the directory is rethrown, which ends the walk.
         throw failure;
      default:
         // The listing failure is not checked here, and the delete is tried anyway.
         Path path = (Path)file;

         try {
            Files.delete(path);
         } catch (IOException e) {
            DeletionLog.LOG.errorWithCause(path, "Cannot delete {}", e);
            // The failed path is kept for the JVM to retry at shutdown, and the walk goes on to
            // the next entry.
            path.toFile().deleteOnExit();
         }

         return FileVisitResult.CONTINUE;
      }
   }

   @Override
   public final FileVisitResult visitFile(Object file, BasicFileAttributes attributes) throws IOException {
      switch(this.mode) {
      case 0:
         Files.deleteIfExists((Path)file);
         return FileVisitResult.CONTINUE;
      default:
         Path path = (Path)file;

         try {
            Files.delete(path);
         } catch (IOException e) {
            DeletionLog.LOG.errorWithCause(path, "Cannot delete {}", e);
            path.toFile().deleteOnExit();
         }

         return FileVisitResult.CONTINUE;
      }
   }

   @Override
   public FileVisitResult visitFileFailed(Object file, IOException failure) throws IOException {
      switch(this.mode) {
      // Mode 1 skips entries that cannot be read. Mode 0 and every other mode use the superclass
      // behaviour, which rethrows the failure and ends the walk.
      case 1:
         return FileVisitResult.CONTINUE;
      default:
         return super.visitFileFailed(file, failure);
      }
   }
}
