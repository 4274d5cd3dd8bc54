/*
 * Stand-in for the part of Android's runtime that a class started by app_process finds in place and a
 * desktop JVM lacks: the libcore native behind android.system.Os.getuid() (which Process.myUid() calls too).
 * stubs/bin/app_process builds this file and hands it to the JVM as an agent library; HotSpot looks up
 * native methods in agent libraries, so libcore.io.Linux.getuid resolves here. It answers this process's uid.
 */
#include <unistd.h>

int Agent_OnLoad(void *vm, char *options, void *reserved) { return 0; }

int Java_libcore_io_Linux_getuid(void *env, void *self) { return (int) getuid(); }
