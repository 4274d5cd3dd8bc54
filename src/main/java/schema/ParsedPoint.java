package schema;

import parsing.NumberPair;

public final class ParsedPoint extends Point
{

    public ParsedPoint(String p)
    {
        // Only the text before the first ':' supplies the coordinates; input without ':' yields a
        // one-element array.
        String[] array = p.split(":");
        String xy = array[0];
        final NumberPair c = new NumberPair(xy);
        this.setXValue(c.first);
        // The second number is stored as parsed, in the same way as the first.
        this.setYValue(c.second);
        if (array.length > 1)
        {
            // the part after ':' is parsed but not kept
            String x = array[1];
            final NumberPair r = new NumberPair(x);
        }
    }
}
