package hardcode.christmascamera.schedule

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the section under the list's top edge over the rows, pushed up by the next
 * header as that one arrives; the header row is made and bound through the list's own adapter.
 */
class StickyHeaderItemDecorator(private val recyclerView: RecyclerView, private val isHeader: (Int) -> Boolean)
    : RecyclerView.ItemDecoration() {

    private var header: RecyclerView.ViewHolder? = null
    private var headerPosition = RecyclerView.NO_POSITION

    init {
        // A layout pass follows data and size changes; the header is then bound and measured anew.
        recyclerView.doOnEachNextLayout { headerPosition = RecyclerView.NO_POSITION }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = (0 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull { it.bottom > 0 } ?: return
        val position = parent.getChildAdapterPosition(top)
        if (position == RecyclerView.NO_POSITION) return
        val sectionHeader = (position downTo 0).firstOrNull(isHeader) ?: return
        val view = headerView(sectionHeader)

        var offset = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            if (childPosition > sectionHeader && isHeader(childPosition)) {
                offset = minOf(0, child.top - view.height)
                break
            }
        }

        c.save()
        c.translate(0f, offset.toFloat())
        view.draw(c)
        c.restore()
    }

    private fun headerView(position: Int): View {
        @Suppress("UNCHECKED_CAST")
        val adapter = recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = header ?: adapter.createViewHolder(recyclerView, adapter.getItemViewType(position)).also { header = it }
        if (position != headerPosition) {
            adapter.onBindViewHolder(holder, position)
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            holder.itemView.layout(0, 0, holder.itemView.measuredWidth, holder.itemView.measuredHeight)
            headerPosition = position
        }
        return holder.itemView
    }
}

/**
 * Fires on every later layout pass and is never removed, so each call adds one more listener for
 * the view's lifetime.
 */
inline fun View.doOnEachNextLayout(crossinline action: (view: View) -> Unit) {
    addOnLayoutChangeListener() { view, _, _, _, _, _, _, _, _ ->
        action(view)
    }
}
