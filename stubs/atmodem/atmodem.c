/*
 * Stand-in for the AT command node of a MediaTek modem (/dev/radio/pttycmd1 and its kin) or of a Pixel modem
 * (/dev/umts_router), which the root helper (dev.sytarex.bunnylock.root.At, Mediatek, Pixel) talks to. This
 * machine has neither, so this program is the modem: it opens a pseudo-terminal, prints the path of its node
 * (the pty's slave side) on one line of standard output, and answers the AT commands written to that node
 * until its standard input closes.
 *
 *   atmodem mtk     a MediaTek modem: AT, AT+EPBSE (band words), AT+EPBSEH (bands as hex, with NR),
 *                   AT+ERAT (network mode), AT+EMMCHLCK (cell lock)
 *   atmodem pixel   a Pixel modem: AT, AT+GOOGGETNV and AT+GOOGSETNV on its NV items
 *
 * Its state starts as a fresh modem's and lives as long as the process. A write it can't take is refused as
 * a modem refuses it: ERROR, or +CME ERROR: 50 for a band the modem doesn't support.
 */
#define _GNU_SOURCE
#include <fcntl.h>
#include <poll.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <termios.h>
#include <unistd.h>

static int master;
static int pixel;

static void reply(const char *line) {
    dprintf(master, "\r\n%s\r\n", line);
}

/* ---- MediaTek ---- */

/* Band words: GSM, UMTS, then eight LTE words; NR as four 32-bit words. */
static const unsigned long SUPPORTED[10] = {0x9A, 0x13, 0x800C00D5, 0x000001E0, 0x2, 0, 0, 0, 0, 0};
static const unsigned long SUPPORTED_NR[4] = {0x00080095, 0x00000020, 0x00007000, 0};
static unsigned long current[10] = {0x9A, 0x13, 0x800C00D5, 0x000001E0, 0x2, 0, 0, 0, 0, 0};
static unsigned long current_nr[4] = {0x00080095, 0x00000020, 0x00007000, 0};
static int erat = 22;                 /* GSM, WCDMA, LTE and NR */
static int lock_on, lock_act, lock_arfcn, lock_pci = -1, lock_mode;

static int subset(const unsigned long *words, const unsigned long *of, int n) {
    for (int i = 0; i < n; i++) if (words[i] & ~of[i]) return 0;
    return 1;
}

static void epbse(const unsigned long *words) {
    char line[256];
    int at = snprintf(line, sizeof line, "+EPBSE: %lu", words[0]);
    for (int i = 1; i < 10; i++) at += snprintf(line + at, sizeof line - at, ",%lu", words[i]);
    reply(line);
}

static void epbseh(const unsigned long *words, const unsigned long *nr) {
    char line[256];
    snprintf(line, sizeof line, "+EPBSEH: \"%08lx\",\"%08lx\",\"%08lx%08lx%08lx\",\"%08lx%08lx%08lx%08lx\"",
             words[0], words[1], words[2], words[3], words[4], nr[0], nr[1], nr[2], nr[3]);
    reply(line);
}

/* Hex text of 8 digits a word into words; returns the count. */
static int hexwords(const char *text, int len, unsigned long *words, int max) {
    int n = 0;
    for (int at = 0; at + 8 <= len && n < max; at += 8) {
        char chunk[9];
        memcpy(chunk, text + at, 8);
        chunk[8] = 0;
        words[n++] = strtoul(chunk, NULL, 16);
    }
    return n;
}

static const char *mtk(const char *cmd) {
    if (strcmp(cmd, "AT+EPBSE=?") == 0) { epbse(SUPPORTED); return "OK"; }
    if (strcmp(cmd, "AT+EPBSE?") == 0) { epbse(current); return "OK"; }
    if (strncmp(cmd, "AT+EPBSE=", 9) == 0) {
        unsigned long words[10] = {0};
        int n = 0;
        const char *p = cmd + 9;
        while (n < 10 && *p) {
            char *end;
            words[n++] = strtoul(p, &end, 10);
            if (*end != ',') break;
            p = end + 1;
        }
        if (n != 4 && n != 10) return "ERROR";
        if (n == 4) memcpy(words + 4, current + 4, sizeof(unsigned long) * 6);
        if (!subset(words, SUPPORTED, 10)) return "+CME ERROR: 50";
        memcpy(current, words, sizeof current);
        return "OK";
    }
    if (strcmp(cmd, "AT+EPBSEH=?") == 0) { epbseh(SUPPORTED, SUPPORTED_NR); return "OK"; }
    if (strcmp(cmd, "AT+EPBSEH?") == 0) { epbseh(current, current_nr); return "OK"; }
    if (strncmp(cmd, "AT+EPBSEH=", 10) == 0) {
        const char *field[4];
        int len[4], n = 0;
        const char *p = cmd + 10;
        while (n < 4 && (p = strchr(p, '"'))) {
            const char *end = strchr(p + 1, '"');
            if (!end) break;
            field[n] = p + 1;
            len[n++] = (int)(end - p - 1);
            p = end + 1;
        }
        if (n != 4) return "ERROR";
        unsigned long words[10] = {0}, nr[4] = {0};
        hexwords(field[0], len[0], words, 1);
        hexwords(field[1], len[1], words + 1, 1);
        hexwords(field[2], len[2], words + 2, 3);
        memcpy(words + 5, current + 5, sizeof(unsigned long) * 5);
        hexwords(field[3], len[3], nr, 4);
        if (!subset(words, SUPPORTED, 10) || !subset(nr, SUPPORTED_NR, 4)) return "+CME ERROR: 50";
        memcpy(current, words, sizeof current);
        memcpy(current_nr, nr, sizeof current_nr);
        return "OK";
    }
    if (strcmp(cmd, "AT+ERAT?") == 0) {
        char line[64];
        snprintf(line, sizeof line, "+ERAT: 3,0,%d,0", erat);
        reply(line);
        return "OK";
    }
    if (strncmp(cmd, "AT+ERAT=", 8) == 0) {
        int mode, pref;
        if (sscanf(cmd + 8, "%d,%d", &mode, &pref) != 2 || mode < 0 || mode > 30) return "ERROR";
        erat = mode;
        return "OK";
    }
    if (strcmp(cmd, "AT+EMMCHLCK?") == 0) {
        char line[96];
        if (lock_on && lock_pci >= 0)
            snprintf(line, sizeof line, "+EMMCHLCK: 1,%d,0,%d,%d,%d", lock_act, lock_arfcn, lock_pci, lock_mode);
        else if (lock_on)
            snprintf(line, sizeof line, "+EMMCHLCK: 1,%d,0,%d", lock_act, lock_arfcn);
        else
            snprintf(line, sizeof line, "+EMMCHLCK: 0");
        reply(line);
        return "OK";
    }
    if (strncmp(cmd, "AT+EMMCHLCK=", 12) == 0) {
        int on, act, band, arfcn, pci, mode;
        int n = sscanf(cmd + 12, "%d,%d,%d,%d,%d,%d", &on, &act, &band, &arfcn, &pci, &mode);
        if (n == 1 && on == 0) { lock_on = 0; return "OK"; }
        if (on != 1 || (n != 4 && n != 6)) return "ERROR";
        lock_on = 1; lock_act = act; lock_arfcn = arfcn;
        lock_pci = n == 6 ? pci : -1;
        lock_mode = n == 6 ? mode : 0;
        return "OK";
    }
    return "ERROR";
}

/* ---- Pixel ---- */

#define MAX_ITEMS 8
#define MAX_INDEX 16
struct item { const char *name; int count; char value[MAX_INDEX][64]; };
static struct item items[MAX_ITEMS] = {
    {"!SAEL3.Manual.Enabled.RFBands.BitMap", 4, {"00,00,00,00,00,00,00,00", "00,00,00,00,00,00,00,00",
                                                 "00,00,00,00,00,00,00,00", "00,00,00,00,00,00,00,00"}},
    {"!SAEL3.Manual.Band.Select Enb/ Dis", 1, {"00"}},
    {"!NRRRC.SIM_OPERATOR_BAND_LIST", 4, {"00,00", "00,00", "00,00", "00,00"}},
    {"!NRRRC.SIM_BASED_BAND_LIST_SUPPORT", 1, {"00"}},
    {"NR.CONFIG.MODE", 1, {"00"}},
    {"DS.NR.CONFIG.MODE", 1, {"00"}},
};

static struct item *item_named(const char *name, int len) {
    for (int i = 0; i < MAX_ITEMS && items[i].name; i++)
        if ((int)strlen(items[i].name) == len && strncmp(items[i].name, name, len) == 0) return &items[i];
    return NULL;
}

static const char *pixel_cmd(const char *cmd) {
    int get = strncmp(cmd, "AT+GOOGGETNV=\"", 14) == 0;
    int set = strncmp(cmd, "AT+GOOGSETNV=\"", 14) == 0;
    if (!get && !set) return "ERROR";
    const char *name = cmd + 14, *end = strchr(name, '"');
    if (!end) return "ERROR";
    struct item *item = item_named(name, (int)(end - name));
    if (!item) return "+CME ERROR: 4";
    if (get) {
        for (int i = 0; i < item->count; i++) {
            char line[160];
            snprintf(line, sizeof line, "+GOOGGETNV: \"%s\",%d,\"%s\"", item->name, i, item->value[i]);
            reply(line);
        }
        return "OK";
    }
    int index;
    char value[64];
    if (sscanf(end + 1, ",%d,\"%63[^\"]\"", &index, value) != 2 || index < 0 || index >= MAX_INDEX) return "ERROR";
    snprintf(item->value[index], sizeof item->value[index], "%s", value);
    if (index >= item->count) item->count = index + 1;
    return "OK";
}

static void answer(const char *cmd) {
    if (strcmp(cmd, "AT") == 0) { reply("OK"); return; }
    reply(pixel ? pixel_cmd(cmd) : mtk(cmd));
}

int main(int argc, char **argv) {
    if (argc != 2 || (strcmp(argv[1], "mtk") != 0 && strcmp(argv[1], "pixel") != 0)) {
        fprintf(stderr, "usage: atmodem mtk|pixel\n");
        return 2;
    }
    pixel = strcmp(argv[1], "pixel") == 0;
    master = posix_openpt(O_RDWR | O_NOCTTY);
    if (master < 0 || grantpt(master) || unlockpt(master)) { perror("atmodem: pty"); return 1; }
    const char *node = ptsname(master);
    /* the node stays open here, raw, so the line discipline neither echoes nor rewrites the replies */
    int slave = open(node, O_RDWR | O_NOCTTY);
    struct termios raw;
    if (slave < 0 || tcgetattr(slave, &raw)) { perror("atmodem: node"); return 1; }
    cfmakeraw(&raw);
    tcsetattr(slave, TCSANOW, &raw);
    printf("%s\n", node);
    fflush(stdout);

    char line[1024];
    int len = 0;
    struct pollfd fds[2] = {{master, POLLIN, 0}, {0, POLLIN, 0}};
    for (;;) {
        if (poll(fds, 2, -1) < 0) return 1;
        if (fds[1].revents) {  /* standard input closed or written: the modem's owner is done */
            char scratch[64];
            if (read(0, scratch, sizeof scratch) <= 0) return 0;
        }
        if (!(fds[0].revents & POLLIN)) continue;
        char chunk[256];
        ssize_t n = read(master, chunk, sizeof chunk);
        if (n <= 0) continue;
        for (ssize_t i = 0; i < n; i++) {
            if (chunk[i] == '\r' || chunk[i] == '\n') {
                line[len] = 0;
                if (len > 0) answer(line);
                len = 0;
            } else if (len < (int)sizeof line - 1) {
                line[len++] = chunk[i];
            }
        }
    }
}
