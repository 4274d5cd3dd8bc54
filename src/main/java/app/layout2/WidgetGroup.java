/*
 * Stores a widget's children in an array whose first childCount slots are in use, and gathers them
 * for the analyzer.
 */
package app.layout2;

import java.util.ArrayList;

import analyzer.Collector;
import analyzer.WidgetGroups;

public abstract class WidgetGroup extends ViewChild {
   public int childCount = 0;
   public ViewChild[] children = new ViewChild[4];

   /**
    * Each child is added to collector.collected once, and all are added before any child is passed
    * to WidgetGroups.collect with the same orientation and group list.
    */
   public final void collectChildren(int orientation, ArrayList groups, Collector collector) {
      for(int i = 0; i < this.childCount; ++i) {
         ViewChild child = this.children[i];
         if (!collector.collected.contains(child)) {
            collector.collected.add(child);
         }
      }

      for(int i = 0; i < this.childCount; ++i) {
         ViewChild child = this.children[i];
         WidgetGroups.collect(child, orientation, groups, collector);
      }

   }

   /**
    * Does nothing here; FlowWidget overrides it.
    */
   public void markChildrenDirty() {
   }
}
