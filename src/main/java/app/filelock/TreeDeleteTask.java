/*
 * Deletes root and everything beneath it by walking the tree with a strict DeletingFileVisitor.
 * The first I/O error stops the walk and is thrown from call.
 */
package app.filelock;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

public final class TreeDeleteTask implements Callable {
   public final Path root;

   public TreeDeleteTask(Path root) {
      this.root = root;
   }

   @Override
   public final Object call() throws IOException {
      Path root = this.root;
      // Mode 0 makes both listing failures and delete failures abort the walk.
      DeletingFileVisitor visitor = new DeletingFileVisitor(0);
      Files.walkFileTree(root, visitor);
      return null;
   }
}
