/*
 * Runs one party of a Phaser-coordinated test that keeps a path busy while other parties work.
 * Depending on mode, it holds an exclusive file lock, an open file handle, or an open directory
 * stream. It stays inside two phase advances, then releases the resource and deregisters from the
 * shared phaser. A failure is logged and still ends in deregistration.
 */
package app.filelock;

import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Phaser;

import logging.EventLogger;

public final class LockHoldTask implements Runnable {
    public final LockContext context;
    public final Path path;
    public final int mode;

    public LockHoldTask(LockContext context, Path path, int mode) {
        this.mode = mode;
        this.context = context;
        this.path = path;
    }

    @Override
    public final void run() {
        // 0: exclusive lock on a file, 1: open and read a file, otherwise: open a directory
        switch (mode) {
            case 0:
                lockFile();
                return;
            case 1:
                holdFile();
                return;
            default:
                holdDirectory();
                return;
        }
    }

    private void lockFile() {
        Phaser phaser = context.phaser;
        EventLogger logger = LockContext.logger;
        Path path = this.path;

        logger.info(path, "Lock on \"{}\" beginning");

        try {
            // The "rw" mode is needed because FileChannel.lock() takes an exclusive lock, which a
            // channel opened read-only rejects with NonWritableChannelException.
            try (RandomAccessFile rfile = new RandomAccessFile(path.toFile(), "rw");
                 FileLock l = rfile.getChannel().lock()) {

                // Keep the lock until the other parties have passed two phases
                phaser.arriveAndAwaitAdvance();
                // The lock and file are released when this try-with-resources closes, after the
                // second advance and before the deregistration below.
                phaser.arriveAndAwaitAdvance();
            } catch (Exception e) {
                logger.error(path, "Error attempting to lock \"{}\"", e);
            }
        } finally {
            // Deregistering in finally removes this party even when it failed before arriving, so
            // the remaining parties are not left waiting on it.
            phaser.arriveAndDeregister();
        }
        logger.info(path, "Lock ended on \"{}\"");
    }

    private void holdFile() {
        Phaser phaser = context.phaser;
        EventLogger logger = LockContext.logger;
        Path path = this.path;

        logger.info(path, "Hold on \"{}\" beginning");

        try {
            try (RandomAccessFile rfile = new RandomAccessFile(path.toFile(), "r")) {
                // Reads one byte to touch the file; on an empty file read() returns -1 rather than
                // throwing, so the hold still proceeds.
                rfile.read();

                phaser.arriveAndAwaitAdvance();
                phaser.arriveAndAwaitAdvance();
            } catch (Exception e) {
                logger.error(path, "Error attempting to hold \"{}\"", e);
            }
        } finally {
            phaser.arriveAndDeregister();
        }
        logger.info(path, "Hold ended on \"{}\"");
    }

    private void holdDirectory() {
        Phaser phaser = context.phaser;
        EventLogger logger = LockContext.logger;
        Path path = this.path;

        logger.info(path, "Hold on \"{}\" beginning");

        try {
            // A path that is not a directory throws here, so the task logs the error and
            // deregisters without joining either phase.
            try (DirectoryStream<Path> files = Files.newDirectoryStream(path)) {
                // Only the first entry is read; an empty directory skips the phases
                for (Path file: files) {
                    phaser.arriveAndAwaitAdvance();
                    phaser.arriveAndAwaitAdvance();

                    break;
                }
            } catch (Exception e) {
                logger.error(path, "Error attempting to hold \"{}\"", e);
            }
        } finally {
            phaser.arriveAndDeregister();
        }
        logger.info(path, "Hold ended on \"{}\"");
    }
}
