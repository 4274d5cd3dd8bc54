/*
 * Feeds sheet rows to the listeners held in context.d.f. The one row just before index context.b.d
 * also has its cells turned into strings and the header map in context.b.e rebuilt from them. In
 * processRow, rows below that index are only inspected, and rows at or past it go to each
 * listener's b along with their cell map. When a listener call fails, the exception goes to
 * handleError, which passes it to each listener's a and then ends the current walk. markFinished
 * flips a flag held on the sheet object, and processRows only walks the listeners.
 */
package app.converter;

import androidx.room.o0_2;

import schema.f_2;

import go.y_2;

import il.g_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w3.e_2;

import z8.d_2;

import zn.b_2;
import zn.c_2;

public final class RowProcessor {

    /**
     * Shared by every call; processRow writes to it only when logger.c() is true.
     */
    public static final b_2 logger = c_2.b(RowProcessor.class);

    /**
     * Hands error to each listener's a in order. A RuntimeException from a listener propagates
     * unchanged and ends the loop. A checked exception is wrapped in a9.a_2 with its message and
     * cause, so this method only ever throws unchecked exceptions.
     */
    public static void handleError(d8.a_2 context, Exception error) {
        Iterator it = ((d8.b_2) context).d.f.iterator();
        while (it.hasNext()) {
            f9.b_2 listener = (f9.b_2) it.next();
            try {
                listener.a(error);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new a9.a_2(e.getMessage(), e);
            }
        }
    }

    public void processRow(d8.b_2 context) {
        androidx.navigation.internal.e_2 rowData;
        h9.a_2 sheetContext;
        boolean nulls;
        e9.a_2 headerData;
        boolean headerProcessed;
        d_2 sheetSpec;
        int forHeaderMap;
        // When e_2.a(2, ...) holds for context.c.a, the row is logged. If context.a.n is also set,
        // the row is dropped before the map copy and before any listener sees it; otherwise it is
        // processed like any other row.
        if (e_2.a(2, context.c.a)) {
            if (logger.c()) {
                logger.k("Empty row!");
            }
            if (context.a.n) {
                return;
            }
        }
        rowData = context.c;
        Map<Integer, c9.d_2> data1 = (Map<Integer, c9.d_2>) rowData.c;
        // rowData.d is the map that listener.b later receives.
        rowData.d = data1;
        final int rowIndex = (Integer) rowData.b;
        sheetContext = context.b;
        // nulls is true for rows at or past index sheetContext.d, and headerProcessed is true only
        // for the row at index d - 1. Example: with d = 2, row 0 gives false/false, row 1 gives
        // false/true and row 2 gives true/false. With d = 0, no row ever sets headerProcessed.
        nulls = rowIndex >= sheetContext.d;
        headerProcessed = !nulls && sheetContext.d == rowIndex + 1;
        if (headerProcessed) {
            // Reading the field initializes its class first.
            int initialized = wi.b_2.a;
            // Entries that pass the g_2(2) filter are handed to y_2 together with the context;
            // this is skipped for a null or empty map.
            if (data1 != null && !data1.isEmpty()) {
                data1.entrySet().stream().filter(new g_2(2)).forEach(new y_2(1, context));
            }
            sheetSpec = context.d.e.b;
            // The header rebuild runs only when the spec in context.d.e.b equals d_2.CLASS.
            if (d_2.CLASS.equals(sheetSpec)) {
                int cellIndex = 0;
                // The capacity from supportBlobs lets every cell fit without a resize.
                HashMap cells  = new HashMap(supportBlobs(data1.size()));
                final h9.a_2 sheetData = context.b;
                Set<Map.Entry<Integer, c9.d_2>> entries1 = data1.entrySet();
                for (Map.Entry<Integer, c9.d_2> entry: entries1) {
                    forHeaderMap = entry.getKey();
                    c9.d_2 it = entry.getValue();
                    // Keys missing from the source map are filled with null, so cells has a key
                    // for each index up to the last one seen. Example: keys 0 and 3 produce 0,
                    // 1=null, 2=null, 3.
                    while (cellIndex < forHeaderMap) {
                        cells.put(cellIndex, null);
                        ++cellIndex;
                    }
                    ++cellIndex;
                    // EMPTY cells become null rather than being converted, so they never need a
                    // converter.
                    if (it.c == z8.b_2.EMPTY) {
                        cells.put(forHeaderMap, null);
                    }
                    else {
                        // The converter is looked up by the pair (String, cell type). A missing
                        // converter and a failed conversion both throw a9.d_2 carrying the row
                        // index, the column and the cell.
                        Object converterKey = h8.d_2.a(String.class, it.c);
                        Object obj = sheetData.c.get(converterKey);
                        if (obj == null) {
                            throw new a9.d_2((Integer) context.c.b, forHeaderMap, it, "Converter not found, convert " + it.c + " to String");
                        }
                        else {
                            h8.b_2 converter = (h8.b_2) obj;
                            try {
                                String str = (String) converter.b(it, context.d.b);
                                cells.put(forHeaderMap, str);
                            } catch (Exception e) {
                                throw new a9.d_2((Integer) context.c.b, forHeaderMap, it, "Convert data " + it + " to String error ", e);
                            }
                        }
                    }
                }

                headerData = context.b.e;
                Map headers = headerData.d;
                // Sized so that headers.size() entries stay under the default 0.75 load factor.
                HashMap headersMap = new HashMap(headers.size() * 4 / 3 + 1);
                Set entrySet = headers.entrySet();
                Iterator headerIterator = entrySet.iterator();
                while (headerIterator.hasNext()) {
                    Map.Entry current = (Map.Entry) headerIterator.next();
                    f_2 header = (f_2) current.getValue();

                    // Headers with e unset and f set are matched by name: the last entry of
                    // header.d is compared with each cell string, trimmed first when context.d.b.a
                    // is true. The first match stores its column in header.a and files the header
                    // under that column. A header in this branch with no match is left out of the
                    // new map because of the continue. All other headers keep their original key.
                    if (!header.e) {
                        if (header.f) {
                            List mode = header.d;
                            int lastAllocated = mode.size() - 1;
                            Object headName = mode.get(lastAllocated);
                            Set entrySet1 = cells.entrySet();
                            for (Iterator iterator2 = entrySet1.iterator(); iterator2.hasNext();) {
                                Map.Entry entry = (Map.Entry) iterator2.next();
                                if (entry == null) {
                                    continue;
                                }
                                String cellValue = (String) entry.getValue();
                                Integer key = (Integer) entry.getKey();
                                String trimmed = cellValue;

                                // Cells for which o0_2.C returns true are never compared.
                                if (!o0_2.C(cellValue)) {
                                    boolean isTrimmed = context.d.b.a;

                                    if (isTrimmed) {
                                        trimmed = cellValue.trim();
                                    }
                                    if (headName.equals(trimmed)) {
                                        f_2 hit = header;
                                        hit.a = key;
                                        headersMap.put(key, hit);
                                        break;
                                    }
                                }
                            }
                            continue;
                        }
                    }
                    headersMap.put(current.getKey(), header);
                }

                // The rebuilt map replaces the old one whole, so headers left out above no longer
                // appear.
                headerData.d = headersMap;
            }
        }
        // Only rows at or past sheetContext.d reach listener.b. When a listener throws, the
        // exception goes to every listener through handleError, and the break keeps the remaining
        // listeners from seeing this row.
        Iterator listenerIterator = context.d.f.iterator();
        while (listenerIterator.hasNext()) {
            f9.b_2 listener = (f9.b_2) listenerIterator.next();
            try {
                if (nulls) {
                    listener.b(rowData.d, context);
                } else {
                    listener.getClass();
                }
            } catch (Exception e2) {
                handleError(context, e2);
                break;
            }
            listener.getClass();
        }
    }

    /**
     * Returns a HashMap capacity that holds size entries without resizing at the 0.75 load factor.
     * Sizes below 3 get size + 1, sizes from 2^30 up get Integer.MAX_VALUE, and all others get
     * size / 0.75 + 1, truncated. Example: 6 gives 9 and 2 gives 3.
     */
    private static int supportBlobs(int size) {
        int capacity;
        if (size < 3) {
            capacity = size + 1;
        } else {
            capacity = size >= 1073741824 ? Integer.MAX_VALUE : (int) ((float) size / 0.75F + 1.0F);
        }

        return capacity;
    }

    /**
     * Sets sheetInfo.q to true, treating a null or false value as not finished. Later calls find
     * TRUE and skip the listener walk, so the walk happens at most once per sheetInfo object.
     */
    public void markFinished(d8.b_2 context) {
        h9.b_2 sheetInfo;
        sheetInfo = context.b;
        Boolean isFinished = sheetInfo.q;
        if (!Boolean.TRUE.equals(isFinished)) {
            Boolean finished = true;
            sheetInfo.q = finished;
            Iterator iterator = context.d.f.iterator();
            while (iterator.hasNext()) {
                f9.b_2 listener = (f9.b_2) iterator.next();
                listener.getClass();
            }
        }
    }

    /**
     * Reads context.b.m once for each listener. The loop ends early only when an exception is
     * caught, after that exception has been passed to handleError.
     */
    public void processRows(d8.a_2 context) {
        Iterator listenerIterator = ((d8.b_2) context).d.f.iterator();
        while (listenerIterator.hasNext()) {
            f9.b_2 listener = (f9.b_2) listenerIterator.next();
            try {
                b9.b_2 sheetSpec = ((d8.b_2) context).b.m;
                listener.getClass();
                continue;
            } catch (Exception e) {
                handleError(context, e);
            }
            break;
        }
    }
}
