/*
 * Stand-in for libbunnyqrtr.so, the native library that the root helper (dev.sytarex.bunnylock.root.Qrtr)
 * loads to speak QMI to a Qualcomm modem over QRTR sockets. This machine has no such modem, so this library
 * is the modem: Qrtr.open, Qrtr.transact and Qrtr.close answer the QMI NAS (3) and DMS (2) requests that
 * Qualcomm.kt sends from a small modem state (supported bands, band and mode preferences per SIM, network
 * selection, LTE and NR cell locks, serving cells, data attach, operating mode).
 *
 * The state lives in the text file named by $QRTR_STANDIN_MODEM (in memory only when unset), one line a key:
 * "name value value ...". Keys of a SIM start with "sN." (N = 0-based subscription). A missing key takes the
 * default below, so an empty or absent file is a fresh modem. Lines a test may add to play a fault:
 *   fail.SERVICE.MSG ERROR [TIMES]   the reply to message MSG of SERVICE carries QMI error ERROR (TIMES times)
 *   ioerror STEP ERRNO               open (steps lookup/socket/connect) or transact (length/send/timeout/
 *                                     wait/recv) throws IOException "qrtr:STEP:ERRNO:<detail>", as the real
 *                                     library reports a socket failure
 *   services N ...                   the QMI services that exist (default 2 3)
 * Errors are as the real modem gives them: an unknown message is 71 (invalid QMI command), a reset that does
 * not come from offline is 60 (invalid transition), an attach or detach already in place is 26 (no effect),
 * a bind to a SIM the modem lacks is 48 (invalid argument), more LTE lock cells than "ltelockmax" is 19.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_KEYS 160
#define MAX_VALUES 160

struct entry { char key[48]; int n; long long v[MAX_VALUES]; };
static struct entry store[MAX_KEYS];
static int nkeys;

/* Defaults of a fresh modem; per-SIM keys are named without their "sN." prefix. */
static const char *DEFAULTS[][2] = {
    {"services", "2 3"},
    {"sims", "2"},
    {"ltelockmax", "60"},
    {"hw.legacy", "7 8 9 19 21 22 23 25 26 49"},
    {"hw.lte", "1 3 5 7 8 20 28 38 40 41 66"},
    {"hw.nr", "1 3 5 7 8 20 28 38 40 41 77 78 79"},
    {"dms.mode", "0"},
    {"rat", "92"},
    {"legacy", "7 8 9 19 21 22 23 25 26 49"},
    {"lte", "1 3 5 7 8 20 28 38 40 41 66"},
    {"nr", "1 3 5 7 8 20 28 38 40 41 77 78 79"},
    {"nrsa", "1 3 5 7 8 20 28 38 40 41 77 78 79"},
    {"nrnsa", "1 3 5 7 8 20 28 38 40 41 77 78 79"},
    {"nrmode", "0"},
    {"netsel", "0 0 0"},
    {"pcs", "0"},
    {"ltelock", ""},
    {"nrlock.type", "2"},
    {"nrlock.data", ""},
    {"ps", "1"},
    /* serving LTE cell: earfcn pci tac eci rsrq*10 rsrp*10; intra-frequency neighbours: pci rsrq*10 rsrp*10 ... */
    {"lte.cell", "1300 101 4660 27447553 -95 -1020"},
    {"lte.neighbours", "102 -120 -1100 205 -140 -1150"},
    /* serving NR cell: arfcn pci scs-index nci rsrq*10 rsrp*10 snr*10 */
    {"nr.cell", "636666 488 1 6178959361 -110 -890 155"},
    /* secondary LTE carriers: pci earfcn bandwidth-index band state ... */
    {"ca", "301 100 5 1 2"},
};

static void parse_values(struct entry *e, const char *text) {
    e->n = 0;
    char *end;
    while (e->n < MAX_VALUES) {
        long long value = strtoll(text, &end, 0);
        if (end == text) break;
        e->v[e->n++] = value;
        text = end;
    }
}

static struct entry *find(const char *key) {
    for (int i = 0; i < nkeys; i++) if (strcmp(store[i].key, key) == 0) return &store[i];
    return NULL;
}

static struct entry *put(const char *key) {
    struct entry *e = find(key);
    if (e) return e;
    if (nkeys == MAX_KEYS) return &store[MAX_KEYS - 1];
    e = &store[nkeys++];
    snprintf(e->key, sizeof e->key, "%s", key);
    e->n = 0;
    return e;
}

/* The values of key, from the state or else from the defaults; NULL when neither has it. */
static struct entry *get(const char *key) {
    struct entry *e = find(key);
    if (e) return e;
    const char *name = key;
    if (key[0] == 's' && strchr(key, '.')) name = strchr(key, '.') + 1;
    for (size_t i = 0; i < sizeof DEFAULTS / sizeof DEFAULTS[0]; i++) {
        if (strcmp(DEFAULTS[i][0], name) == 0) {
            e = put(key);
            parse_values(e, DEFAULTS[i][1]);
            return e;
        }
    }
    return NULL;
}

static long long get1(const char *key, long long otherwise) {
    struct entry *e = get(key);
    return e && e->n > 0 ? e->v[0] : otherwise;
}

static void set_values(const char *key, const long long *values, int n) {
    struct entry *e = put(key);
    e->n = n > MAX_VALUES ? MAX_VALUES : n;
    memcpy(e->v, values, sizeof(long long) * e->n);
}

static void set1(const char *key, long long value) { set_values(key, &value, 1); }

/* A socket failure that the state plays: its step and errno; no step, none. */
static char io_step[16];
static int io_errno;

/* Reads the state file; with no file the modem is fresh; with no path the state stays in memory. */
static void load(void) {
    const char *path = getenv("QRTR_STANDIN_MODEM");
    if (!path) return;
    nkeys = 0;
    io_step[0] = 0;
    FILE *f = fopen(path, "r");
    if (!f) return;
    char line[4096];
    while (fgets(line, sizeof line, f)) {
        char key[48];
        int used = 0;
        if (sscanf(line, "%47s%n", key, &used) != 1 || key[0] == '#') continue;
        if (strcmp(key, "ioerror") == 0) {
            if (sscanf(line + used, "%15s %d", io_step, &io_errno) != 2) io_step[0] = 0;
            continue;
        }
        parse_values(put(key), line + used);
    }
    fclose(f);
}

static void save(void) {
    const char *path = getenv("QRTR_STANDIN_MODEM");
    FILE *f = path ? fopen(path, "w") : NULL;
    if (!f) return;
    if (io_step[0]) fprintf(f, "ioerror %s %d\n", io_step, io_errno);
    for (int i = 0; i < nkeys; i++) {
        struct entry *e = &store[i];
        fprintf(f, "%s", e->key);
        for (int j = 0; j < e->n; j++) fprintf(f, " %lld", e->v[j]);
        fputc('\n', f);
    }
    fclose(f);
}

/* Throws the IOException of a failed socket step if the state plays one for this step; 1 when thrown. */
static int io_fault(JNIEnv *env, const char *const *steps, int count) {
    for (int i = 0; io_step[0] && i < count; i++) {
        if (strcmp(io_step, steps[i]) == 0) {
            char message[96];
            snprintf(message, sizeof message, "qrtr:%s:%d:%s", io_step, io_errno, "played by the modem stand-in");
            (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), message);
            return 1;
        }
    }
    return 0;
}

/* ---- byte buffers ---- */

struct buf { unsigned char b[8192]; int n; };

static void put8(struct buf *o, long long v) { if (o->n < (int)sizeof o->b) o->b[o->n++] = (unsigned char)v; }
static void put16(struct buf *o, long long v) { put8(o, v); put8(o, v >> 8); }
static void put32(struct buf *o, long long v) { put16(o, v); put16(o, v >> 16); }
static void put64(struct buf *o, long long v) { put32(o, v); put32(o, v >> 32); }
static void putbytes(struct buf *o, const unsigned char *p, int n) { for (int i = 0; i < n; i++) put8(o, p[i]); }

/* Starts a TLV and returns where its length goes; end_tlv fills the length in. */
static int begin_tlv(struct buf *o, int type) { put8(o, type); put16(o, 0); return o->n; }
static void end_tlv(struct buf *o, int start) {
    int len = o->n - start;
    o->b[start - 2] = (unsigned char)len;
    o->b[start - 1] = (unsigned char)(len >> 8);
}

static unsigned rd16(const unsigned char *p) { return p[0] | (p[1] << 8); }
static unsigned long long rd32(const unsigned char *p) { return rd16(p) | ((unsigned long long)rd16(p + 2) << 16); }
static unsigned long long rd64(const unsigned char *p) { return rd32(p) | (rd32(p + 4) << 32); }

/* A band list as a mask of `bytes` bytes: band b is bit b-1. */
static void put_mask(struct buf *o, struct entry *bands, int bytes) {
    unsigned char mask[64] = {0};
    for (int i = 0; bands && i < bands->n; i++) {
        long long bit = bands->v[i] - 1;
        if (bit >= 0 && bit < bytes * 8) mask[bit / 8] |= 1 << (bit % 8);
    }
    putbytes(o, mask, bytes);
}

static void set_from_mask(const char *key, const unsigned char *mask, int bytes) {
    long long bands[MAX_VALUES];
    int n = 0;
    for (int bit = 0; bit < bytes * 8 && n < MAX_VALUES; bit++) if (mask[bit / 8] & (1 << (bit % 8))) bands[n++] = bit + 1;
    set_values(key, bands, n);
}

/* The legacy (GSM/WCDMA) mask holds bit numbers, not bands. */
static long long legacy_mask(struct entry *bits) {
    long long mask = 0;
    for (int i = 0; bits && i < bits->n; i++) mask |= 1LL << bits->v[i];
    return mask;
}

static void set_legacy(const char *key, unsigned long long mask) {
    long long bits[64];
    int n = 0;
    for (int bit = 0; bit < 64; bit++) if (mask & (1ULL << bit)) bits[n++] = bit;
    set_values(key, bits, n);
}

/* QMI band codes: LTE code = 120 + index, NR code = 250 + index. */
static const int QMI_LTE[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 17, 33, 34, 35, 36, 37, 38, 39, 40,
                              18, 19, 20, 21, 24, 25, 41, 42, 43, 23, 26, 32, 125, 126, 127, 28, 29, 30, 66};
static const int QMI_NR[] = {1, 2, 3, 5, 7, 8, 20, 28, 38, 41, 50, 51, 66, 70, 71, 74, 75, 76, 77, 78, 79};

static int qmi_code(const int *table, int count, int first, int band) {
    for (int i = 0; i < count; i++) if (table[i] == band) return first + i;
    return 0;
}

/* LTE band of a downlink EARFCN, for the bands of the default modem. */
static int lte_band(long long earfcn) {
    static const int RANGES[][3] = {{1, 0, 599}, {3, 1200, 1949}, {5, 2400, 2649}, {7, 2750, 3449}, {8, 3450, 3799},
                                    {20, 6150, 6449}, {28, 9210, 9659}, {38, 37750, 38249}, {40, 38650, 39649},
                                    {41, 39650, 41589}, {66, 66436, 67335}};
    for (size_t i = 0; i < sizeof RANGES / sizeof RANGES[0]; i++)
        if (earfcn >= RANGES[i][1] && earfcn <= RANGES[i][2]) return RANGES[i][0];
    return 0;
}

static int nr_band(long long arfcn) {
    if (arfcn >= 620000 && arfcn <= 653333) return 78;
    if (arfcn >= 620000 && arfcn <= 680000) return 77;
    if (arfcn >= 693334 && arfcn <= 733333) return 79;
    if (arfcn >= 422000 && arfcn <= 434000) return 1;
    if (arfcn >= 361000 && arfcn <= 376000) return 3;
    if (arfcn >= 151600 && arfcn <= 160600) return 28;
    return 0;
}

/* ---- the modem ---- */

#define NAS 3
#define DMS 2
#define MAX_CLIENTS 16

struct client { int used, service, sub; };
static struct client clients[MAX_CLIENTS];

/* The TLV of `type` in a request body, or NULL; *len gets its length. */
static const unsigned char *tlv(const unsigned char *body, int size, int type, int *len) {
    int at = 0;
    while (at + 3 <= size) {
        int t = body[at], l = rd16(body + at + 1);
        if (at + 3 + l > size) break;
        if (t == type) { *len = l; return body + at + 3; }
        at += 3 + l;
    }
    return NULL;
}

static void key_of(char *out, size_t size, int sub, const char *name) { snprintf(out, size, "s%d.%s", sub, name); }

/* Answers one NAS message into o; returns the QMI error (0 for success). */
static int nas(struct client *c, int msg, const unsigned char *body, int size, struct buf *o) {
    char k[48];
    int len;
    const unsigned char *v;
    int s = c->sub;
    switch (msg) {
    case 0x45: /* bind subscription */
        if ((v = tlv(body, size, 0x01, &len)) && len >= 1) {
            if (v[0] >= get1("sims", 1)) return 48;
            c->sub = v[0];
        }
        return 0;
    case 0x33: /* set system selection preference */
        if ((v = tlv(body, size, 0x11, &len)) && len >= 2) { key_of(k, sizeof k, s, "rat"); set1(k, rd16(v)); }
        if ((v = tlv(body, size, 0x12, &len)) && len >= 8) { key_of(k, sizeof k, s, "legacy"); set_legacy(k, rd64(v)); }
        if ((v = tlv(body, size, 0x15, &len)) && len >= 8) { key_of(k, sizeof k, s, "lte"); set_from_mask(k, v, 8); }
        if ((v = tlv(body, size, 0x24, &len)) && len >= 32) { key_of(k, sizeof k, s, "lte"); set_from_mask(k, v, 32); }
        if ((v = tlv(body, size, 0x2B, &len)) && len >= 64) { key_of(k, sizeof k, s, "nr"); set_from_mask(k, v, 64); }
        if ((v = tlv(body, size, 0x2F, &len)) && len >= 64) { key_of(k, sizeof k, s, "nrsa"); set_from_mask(k, v, 64); }
        if ((v = tlv(body, size, 0x30, &len)) && len >= 64) { key_of(k, sizeof k, s, "nrnsa"); set_from_mask(k, v, 64); }
        if ((v = tlv(body, size, 0x2E, &len)) && len >= 4) { key_of(k, sizeof k, s, "nrmode"); set1(k, (long long)rd32(v)); }
        if ((v = tlv(body, size, 0x16, &len)) && len >= 5) {
            long long sel[3] = {v[0], rd16(v + 1), rd16(v + 3)};
            key_of(k, sizeof k, s, "netsel");
            set_values(k, sel, 3);
        }
        if ((v = tlv(body, size, 0x1A, &len)) && len >= 1) { key_of(k, sizeof k, s, "pcs"); set1(k, v[0]); }
        return 0;
    case 0x34: { /* get system selection preference */
        int t;
        key_of(k, sizeof k, s, "rat");
        t = begin_tlv(o, 0x11); put16(o, get1(k, 0)); end_tlv(o, t);
        key_of(k, sizeof k, s, "legacy");
        t = begin_tlv(o, 0x12); put64(o, legacy_mask(get(k))); end_tlv(o, t);
        key_of(k, sizeof k, s, "lte");
        t = begin_tlv(o, 0x15); put_mask(o, get(k), 8); end_tlv(o, t);
        t = begin_tlv(o, 0x23); put_mask(o, get(k), 32); end_tlv(o, t);
        key_of(k, sizeof k, s, "nr");
        t = begin_tlv(o, 0x28); put_mask(o, get(k), 64); end_tlv(o, t);
        key_of(k, sizeof k, s, "nrsa");
        t = begin_tlv(o, 0x2C); put_mask(o, get(k), 64); end_tlv(o, t);
        key_of(k, sizeof k, s, "nrnsa");
        t = begin_tlv(o, 0x2D); put_mask(o, get(k), 64); end_tlv(o, t);
        key_of(k, sizeof k, s, "nrmode");
        t = begin_tlv(o, 0x2B); put32(o, get1(k, 0)); end_tlv(o, t);
        key_of(k, sizeof k, s, "netsel");
        struct entry *sel = get(k);
        t = begin_tlv(o, 0x16); put8(o, sel->v[0]); put16(o, sel->v[1]); put16(o, sel->v[2]); end_tlv(o, t);
        if (sel->v[0] == 1) {
            key_of(k, sizeof k, s, "pcs");
            t = begin_tlv(o, 0x1B); put16(o, sel->v[1]); put16(o, sel->v[2]); put8(o, get1(k, 0)); end_tlv(o, t);
        }
        return 0;
    }
    case 0x4D: { /* sys info: the NR cell of EN-DC */
        key_of(k, sizeof k, s, "nr.cell");
        struct entry *nr = get(k);
        if (!nr || nr->n < 3) return 0;
        int t = begin_tlv(o, 0x54); put16(o, nr->v[1]); end_tlv(o, t);
        t = begin_tlv(o, 0x60); put32(o, nr->v[0]); end_tlv(o, t);
        t = begin_tlv(o, 0x5D); put32(o, nr->v[2]); end_tlv(o, t);
        t = begin_tlv(o, 0x4E); put8(o, 1); end_tlv(o, t);
        return 0;
    }
    case 0x43: { /* cell location info */
        key_of(k, sizeof k, s, "lte.cell");
        struct entry *lte = get(k);
        key_of(k, sizeof k, s, "lte.neighbours");
        struct entry *nb = get(k);
        if (lte && lte->n >= 6) {
            int count = 1 + (nb ? nb->n / 3 : 0);
            int t = begin_tlv(o, 0x13);
            put8(o, 0); put8(o, 0x64); put8(o, 0xF0); put8(o, 0x00); /* idle flag, PLMN */
            put16(o, lte->v[2]); put32(o, lte->v[3]); put16(o, lte->v[0] & 0xFFFF); put16(o, lte->v[1]);
            put32(o, 0); /* reselection parameters */
            put8(o, count);
            put16(o, lte->v[1]); put16(o, lte->v[4]); put16(o, lte->v[5]); put16(o, 0); put16(o, 0);
            for (int i = 0; nb && i + 2 < nb->n; i += 3) {
                put16(o, nb->v[i]); put16(o, nb->v[i + 1]); put16(o, nb->v[i + 2]); put16(o, 0); put16(o, 0);
            }
            end_tlv(o, t);
            t = begin_tlv(o, 0x27); put32(o, lte->v[0]); end_tlv(o, t);
        }
        key_of(k, sizeof k, s, "nr.cell");
        struct entry *nr = get(k);
        if (nr && nr->n >= 7) {
            int t = begin_tlv(o, 0x2F);
            put8(o, 0x64); put8(o, 0xF0); put8(o, 0x00); put8(o, 0); put8(o, 0); put8(o, 0); /* PLMN, TAC */
            put64(o, nr->v[3]); put16(o, nr->v[1]); put16(o, nr->v[4]); put16(o, nr->v[5]); put16(o, nr->v[6]);
            end_tlv(o, t);
            t = begin_tlv(o, 0x2E); put32(o, nr->v[0]); end_tlv(o, t);
        }
        return 0;
    }
    case 0x31: { /* RF band info */
        key_of(k, sizeof k, s, "lte.cell");
        struct entry *lte = get(k);
        key_of(k, sizeof k, s, "nr.cell");
        struct entry *nr = get(k);
        int count = (lte && lte->n > 0) + (nr && nr->n > 0);
        int t = begin_tlv(o, 0x11);
        put8(o, count);
        if (lte && lte->n > 0) {
            put8(o, 8); put16(o, qmi_code(QMI_LTE, sizeof QMI_LTE / sizeof QMI_LTE[0], 120, lte_band(lte->v[0]))); put32(o, lte->v[0]);
        }
        if (nr && nr->n > 0) {
            put8(o, 12); put16(o, qmi_code(QMI_NR, sizeof QMI_NR / sizeof QMI_NR[0], 250, nr_band(nr->v[0]))); put32(o, nr->v[0]);
        }
        end_tlv(o, t);
        return 0;
    }
    case 0xAC: { /* LTE carrier aggregation */
        key_of(k, sizeof k, s, "lte.cell");
        struct entry *lte = get(k);
        if (!lte || lte->n < 2) return 74;
        int t = begin_tlv(o, 0x13);
        put16(o, lte->v[1]); put16(o, lte->v[0]); put32(o, 5);
        put16(o, qmi_code(QMI_LTE, sizeof QMI_LTE / sizeof QMI_LTE[0], 120, lte_band(lte->v[0])));
        end_tlv(o, t);
        key_of(k, sizeof k, s, "ca");
        struct entry *ca = get(k);
        t = begin_tlv(o, 0x15);
        put8(o, ca ? ca->n / 5 : 0);
        for (int i = 0; ca && i + 4 < ca->n; i += 5) {
            put16(o, ca->v[i]); put16(o, ca->v[i + 1]); put32(o, ca->v[i + 2]);
            put16(o, qmi_code(QMI_LTE, sizeof QMI_LTE / sizeof QMI_LTE[0], 120, (int)ca->v[i + 3]));
            put32(o, ca->v[i + 4]); put8(o, 0);
        }
        end_tlv(o, t);
        return 0;
    }
    case 0xD7: case 0x15A: { /* LTE cell lock, 16-bit or 32-bit EARFCNs */
        key_of(k, sizeof k, s, "ltelock");
        struct entry *cells = get(k);
        int t = begin_tlv(o, 0x10);
        put8(o, cells->n / 2);
        for (int i = 0; i + 1 < cells->n; i += 2) {
            put16(o, cells->v[i]);
            if (msg == 0x15A) put32(o, cells->v[i + 1]); else put16(o, cells->v[i + 1]);
        }
        end_tlv(o, t);
        return 0;
    }
    case 0xD8: { /* set LTE cell lock: count, then PCI u16 and EARFCN u32 per cell */
        if (!(v = tlv(body, size, 0x01, &len)) || len < 1) return 17;
        int count = v[0];
        if (len < 1 + count * 6) return 1;
        if (count > get1("ltelockmax", 60)) return 19;
        long long cells[MAX_VALUES];
        int n = 0;
        for (int i = 0; i < count && n + 1 < MAX_VALUES; i++) {
            cells[n++] = rd16(v + 1 + i * 6);
            cells[n++] = (long long)rd32(v + 3 + i * 6);
        }
        key_of(k, sizeof k, s, "ltelock");
        set_values(k, cells, n);
        if (count > 0) { /* the modem camps on the first locked cell */
            key_of(k, sizeof k, s, "lte.cell");
            struct entry *lte = get(k);
            if (lte && lte->n >= 2) { lte->v[0] = cells[1]; lte->v[1] = cells[0]; }
        }
        return 0;
    }
    case 0x10E: { /* set NR cell lock: the type, and the record of that type kept as sent */
        if (!(v = tlv(body, size, 0x01, &len)) || len < 4) return 17;
        long long type = (long long)rd32(v);
        static const int RECORD[] = {0x10, 0x11, -1, 0x12};
        if (type < 0 || type > 3) return 48;
        long long data[MAX_VALUES];
        int n = 0;
        if (RECORD[type] >= 0) {
            if (!(v = tlv(body, size, RECORD[type], &len))) return 17;
            for (int i = 0; i < len && n < MAX_VALUES; i++) data[n++] = v[i];
        }
        key_of(k, sizeof k, s, "nrlock.type");
        set1(k, type);
        key_of(k, sizeof k, s, "nrlock.data");
        set_values(k, data, n);
        if (type == 0 && n >= 10) { /* the modem camps on the locked cell */
            key_of(k, sizeof k, s, "nr.cell");
            struct entry *nr = get(k);
            unsigned char raw[10];
            for (int i = 0; i < 10; i++) raw[i] = (unsigned char)data[i];
            if (nr && nr->n >= 3) { nr->v[1] = rd16(raw); nr->v[2] = (long long)rd32(raw + 2); nr->v[0] = (long long)rd32(raw + 6); }
        }
        return 0;
    }
    case 0x10F: { /* get NR cell lock: same records, at types one higher */
        key_of(k, sizeof k, s, "nrlock.type");
        long long type = get1(k, 2);
        int t = begin_tlv(o, 0x10); put32(o, type); end_tlv(o, t);
        static const int RECORD[] = {0x11, 0x12, -1, 0x13};
        key_of(k, sizeof k, s, "nrlock.data");
        struct entry *data = get(k);
        if (type >= 0 && type <= 3 && RECORD[type] >= 0 && data && data->n > 0) {
            t = begin_tlv(o, RECORD[type]);
            for (int i = 0; i < data->n; i++) put8(o, data->v[i]);
            end_tlv(o, t);
        }
        return 0;
    }
    case 0x23: { /* PS attach (1) or detach (2) */
        if (!(v = tlv(body, size, 0x10, &len)) || len < 1) return 17;
        if (v[0] != 1 && v[0] != 2) return 48;
        key_of(k, sizeof k, s, "ps");
        if (get1(k, 1) == v[0]) return 26;
        set1(k, v[0]);
        return 0;
    }
    case 0x24: { /* serving system: registration, CS and PS attach state, network type */
        key_of(k, sizeof k, s, "ps");
        int t = begin_tlv(o, 0x01); put8(o, 1); put8(o, 1); put8(o, get1(k, 1)); put8(o, 1); put8(o, 0); end_tlv(o, t);
        return 0;
    }
    }
    return 71;
}

static int dms(int msg, const unsigned char *body, int size, struct buf *o) {
    int len;
    const unsigned char *v;
    switch (msg) {
    case 0x45: { /* band capabilities */
        int t = begin_tlv(o, 0x01); put64(o, legacy_mask(get("hw.legacy"))); end_tlv(o, t);
        t = begin_tlv(o, 0x10); put_mask(o, get("hw.lte"), 8); end_tlv(o, t);
        struct entry *lte = get("hw.lte");
        t = begin_tlv(o, 0x12); put16(o, lte->n); for (int i = 0; i < lte->n; i++) put16(o, lte->v[i]); end_tlv(o, t);
        struct entry *nr = get("hw.nr");
        t = begin_tlv(o, 0x13); put16(o, nr->n); for (int i = 0; i < nr->n; i++) put16(o, nr->v[i]); end_tlv(o, t);
        return 0;
    }
    case 0x2E: { /* set operating mode: 3 offline, 4 reset (only from offline, then back online) */
        if (!(v = tlv(body, size, 0x01, &len)) || len < 1) return 17;
        if (v[0] == 4) {
            if (get1("dms.mode", 0) != 3) return 60;
            set1("dms.mode", 0);
            for (int i = 0; i < nkeys; i++) /* a reset drops the data attach back to its default */
                if (strstr(store[i].key, ".ps")) store[i].v[0] = 1;
            return 0;
        }
        set1("dms.mode", v[0]);
        return 0;
    }
    }
    return 71;
}

JNIEXPORT jint JNICALL Java_dev_sytarex_bunnylock_root_Qrtr_open(JNIEnv *env, jclass cls, jint service, jint timeoutMs) {
    (void)cls; (void)timeoutMs;
    load();
    static const char *const STEPS[] = {"socket", "lookup", "connect"};
    if (io_fault(env, STEPS, 3)) return -1;
    struct entry *services = get("services");
    int found = 0;
    for (int i = 0; services && i < services->n; i++) found |= services->v[i] == service;
    if (!found) {
        char message[96];
        snprintf(message, sizeof message, "qrtr:lookup:110:no server for service %d", service);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), message);
        return -1;
    }
    for (int fd = 0; fd < MAX_CLIENTS; fd++) {
        if (!clients[fd].used) {
            clients[fd].used = 1;
            clients[fd].service = service;
            clients[fd].sub = 0;
            return fd + 3;
        }
    }
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), "qrtr:socket:24:too many open clients");
    return -1;
}

JNIEXPORT jbyteArray JNICALL Java_dev_sytarex_bunnylock_root_Qrtr_transact(JNIEnv *env, jclass cls, jint fd, jbyteArray request, jint timeoutMs) {
    (void)cls; (void)timeoutMs;
    load();
    static const char *const STEPS[] = {"length", "send", "timeout", "wait", "recv"};
    if (io_fault(env, STEPS, 5)) return NULL;
    if (fd < 3 || fd >= MAX_CLIENTS + 3 || !clients[fd - 3].used) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), "qrtr:send:9:bad descriptor");
        return NULL;
    }
    struct client *c = &clients[fd - 3];
    jsize size = (*env)->GetArrayLength(env, request);
    if (size < 7 || size > 4096) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), "qrtr:length:22:request size");
        return NULL;
    }
    unsigned char in[4096];
    (*env)->GetByteArrayRegion(env, request, 0, size, (jbyte *)in);
    int txn = rd16(in + 1), msg = rd16(in + 3), body = rd16(in + 5);
    if (body > size - 7) body = size - 7;

    struct buf tlvs = {.n = 0};
    int error;
    char key[48];
    snprintf(key, sizeof key, "fail.%d.%d", c->service, msg);
    struct entry *fault = find(key);
    if (fault && fault->n >= 1 && (fault->n < 2 || fault->v[1] > 0)) {
        error = (int)fault->v[0];
        if (fault->n >= 2) fault->v[1]--;
    } else if (c->service == NAS) {
        error = nas(c, msg, in + 7, body, &tlvs);
    } else {
        error = dms(msg, in + 7, body, &tlvs);
    }
    if (error) tlvs.n = 0;
    save();

    struct buf out = {.n = 0};
    put8(&out, 0x02); put16(&out, txn); put16(&out, msg); put16(&out, 7 + tlvs.n);
    put8(&out, 0x02); put16(&out, 4); put16(&out, error ? 1 : 0); put16(&out, error);
    putbytes(&out, tlvs.b, tlvs.n);
    jbyteArray reply = (*env)->NewByteArray(env, out.n);
    (*env)->SetByteArrayRegion(env, reply, 0, out.n, (const jbyte *)out.b);
    return reply;
}

JNIEXPORT void JNICALL Java_dev_sytarex_bunnylock_root_Qrtr_close(JNIEnv *env, jclass cls, jint fd) {
    (void)env; (void)cls;
    if (fd >= 3 && fd < MAX_CLIENTS + 3) clients[fd - 3].used = 0;
}
