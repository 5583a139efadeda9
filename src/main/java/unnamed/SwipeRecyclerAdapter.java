/*
 * RecyclerView adapter base that handles swipe state by forwarding every SwipeManager method to
 * one shared swipeItemManager, which is created with this adapter. Subclasses supply view holder
 * creation and binding.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public abstract class SwipeRecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements SwipeManager, IndexMapper {

    /**
     * Created during construction and given this adapter, so it exists before any view holder is
     * made; it is public and not final.
     */
    public com.daimajia.swipe.implments.c swipeItemManager = new com.daimajia.swipe.implments.c(this);

    @Override public List<SwipeLayout> getOpenLayouts() {return swipeItemManager.b();}
    @Override public void setMode(SwipeAttributes.Mode mode) {swipeItemManager.c(mode);}
    @Override public void addSwipeLayout(SwipeLayout layout) {swipeItemManager.e(layout);}
    @Override public void openItem(int position) {swipeItemManager.f(position);}
    @Override public SwipeAttributes.Mode getMode() {return swipeItemManager.getMode();}
    @Override public void closeAllItems() {swipeItemManager.h();}
    @Override public void closeItem(int position) {swipeItemManager.i(position);}
    @Override public boolean isOpen(int position) {return swipeItemManager.k(position);}
    @Override public void removeSwipeLayout(SwipeLayout layout) {swipeItemManager.l(layout);}
    @Override public List<Integer> getOpenPositions() {return swipeItemManager.m();}

    /**
     * Redeclared as abstract, so each concrete adapter must create and bind its own view holders.
     */
    @Override public abstract void onBindViewHolder(VH holder, int position);
    @Override public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

}
