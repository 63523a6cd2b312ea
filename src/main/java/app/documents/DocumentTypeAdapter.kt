/*
 * Shows a list of document types as tappable rows, each with a title and icon looked up from the
 * type's name, and passes taps to a DocumentTypeListener. The list is swapped wholesale through
 * setItems, and each bind reads the row's item by its position.
 */
package app.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType
import res.VideoidLayoutIds
import res.VideoidViewIds

class DocumentTypeAdapter(
    private var items: List<DocumentType> = listOf(),
    private val listener: DocumentTypeListener
) : RecyclerView.Adapter<DocumentTypeAdapter.DocumentTypeViewHolder>() {

    private fun onItemClick(type: DocumentType, view: View) {
        listener.onDocumentTypeSelected(type)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: DocumentTypeViewHolder, position: Int) =
        bindItem(holder, position)

    fun bindItem(
        holder: DocumentTypeViewHolder,
        position: Int,
    ) {
        val item = items[position]
        // valueOf throws IllegalArgumentException when the name matches no DocumentTypeResources
        // constant, so every type shown needs a matching entry.
        val resources = DocumentTypeResources.valueOf(item.name)

        // Rows are recycled, so the click listener is set again on each bind to capture the item
        // now at this position.
        holder.itemView.setOnClickListener { onItemClick(item, it) }
        holder.titleView.text = holder.itemView.context.getString(resources.titleRes)
        holder.iconView.setImageDrawable(
            holder.itemView.context.getDrawable(resources.iconRes)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DocumentTypeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                VideoidLayoutIds.documentTypeItem,
                parent,
                false
            )
        )

    class DocumentTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Both views are looked up once per holder; the layout must contain these ids or creating
        // a holder fails.
        val titleView: TextView = itemView.findViewById(VideoidViewIds.titleId)!!
        val iconView: ImageView = itemView.findViewById(VideoidViewIds.iconId)!!
    }

    fun setItems(items: List<DocumentType>) {
        this.items = items
        // Every row is rebound because the old and new lists are not compared.
        notifyDataSetChanged()
    }
}
