/*
 * Immutable pair of a sheet id and a sheet name.
 */
package app.workbook;

public final class SheetInfo {
    public final String sheetId;
    public final String sheetName;

    public SheetInfo(String sheetId, String sheetName) {
        this.sheetId = sheetId;
        this.sheetName = sheetName;
    }
}
