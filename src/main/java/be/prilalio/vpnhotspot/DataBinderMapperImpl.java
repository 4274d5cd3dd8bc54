/*
 * Maps five list-item layout resource ids to binding classes for Android data binding. A static
 * SparseIntArray turns a resource id into a local constant from 1 to 5. getDataBinder then
 * requires the view's tag to equal that layout's tag string before it builds the matching binding,
 * and throws when the tag is missing or different. Layout ids not in the table give null, and
 * collectDependencies supplies the data binding library's base adapters mapper.
 */
package be.prilalio.vpnhotspot;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.text.StringHelpers;
import app.ui.binding.ListitemClientBinding;
import app.ui.binding.ListitemInterfaceBinding;
import app.ui.binding.ListitemManageBinding;
import app.ui.binding.NetworkInterfaceItemBinding;
import app.ui.binding.RepeaterItemBinding;

import com.welrelor.networkhelper.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean the layout is not handled here.
     */
    private static final int LAYOUT_LISTITEMCLIENT = 1;
    private static final int LAYOUT_LISTITEMINTERFACE = 2;
    private static final int LAYOUT_LISTITEMMANAGE = 3;
    private static final int LAYOUT_LISTITEMREPEATER = 4;
    private static final int LAYOUT_LISTITEMSTATICIP = 5;
    public static final SparseIntArray layoutIds = new SparseIntArray(5);
    static {
        layoutIds.put(R.layout.listitem_client, LAYOUT_LISTITEMCLIENT);
        layoutIds.put(R.layout.listitem_interface, LAYOUT_LISTITEMINTERFACE);
        layoutIds.put(R.layout.listitem_manage, LAYOUT_LISTITEMMANAGE);
        layoutIds.put(R.layout.listitem_repeater, LAYOUT_LISTITEMREPEATER);
        layoutIds.put(R.layout.listitem_static_ip, LAYOUT_LISTITEMSTATICIP);
    }
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout id not in the table this is 0, which skips the switch and reaches the final
        // return null.
        int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag is rejected for every known layout before the per-layout string check.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_LISTITEMCLIENT: {
                    // Only the exact string matches; a tag such as "layout/listitem_client_1"
                    // throws IllegalArgumentException with the received tag in its message.
                    if("layout/listitem_client_0".equals(tag)) {
                        return new ListitemClientBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatObjectString(tag, "The tag for listitem_client is invalid. Received: "));
                }
                case  LAYOUT_LISTITEMINTERFACE: {
                    if("layout/listitem_interface_0".equals(tag)) {
                        return new ListitemInterfaceBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatObjectString(tag, "The tag for listitem_interface is invalid. Received: "));
                }
                case  LAYOUT_LISTITEMMANAGE: {
                    if("layout/listitem_manage_0".equals(tag)) {
                        // Binding construction inlined: map child views, clear their tags and schedule the first rebind.
                        Object[] bindings = new Object[2];
                        // The array holds just the two views read below: index 0 is cast to
                        // LinearLayout and index 1 to TextView, so a layout with any other shape
                        // fails these casts.
                        ViewDataBinding.i(view, bindings, true);
                        TextView textView = (TextView) bindings[1];
                        ListitemManageBinding binding = new ListitemManageBinding(component, view, textView);
                        // The flags start at -1 and are set to 2 under the binding's lock only
                        // after the binding is stored on the view under R.id.dataBinding; l() runs
                        // after that.
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.text.setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        synchronized (binding) {
                            binding.dirtyFlags = 2L;
                        }
                        binding.l();
                        return binding;
                    }
                    throw new IllegalArgumentException(StringHelpers.concatObjectString(tag, "The tag for listitem_manage is invalid. Received: "));
                }
                case  LAYOUT_LISTITEMREPEATER: {
                    if("layout/listitem_repeater_0".equals(tag)) {
                        return new RepeaterItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatObjectString(tag, "The tag for listitem_repeater is invalid. Received: "));
                }
                case  LAYOUT_LISTITEMSTATICIP: {
                    if("layout/listitem_static_ip_0".equals(tag)) {
                        return new NetworkInterfaceItemBinding(component, view);
                    }
                    throw new IllegalArgumentException(StringHelpers.concatObjectString(tag, "The tag for listitem_static_ip is invalid. Received: "));
                }
            }
        }
        return null;
    }

}
