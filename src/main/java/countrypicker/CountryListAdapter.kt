/*
 * Shows countries in a RecyclerView, one row each, with a title made from the native and English
 * names and the icon text in a detail view. The fragment pushes new data through updateCountries,
 * which swaps the list and the filter query together and redraws every row. A tap on a row goes to
 * the listener along with the country bound to that row.
 */
package countrypicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.belrilix.videoid_sdk.data.model.remote.pickers.Country
import res.VideoidIds
import res.VideoidLayoutIds
import util.highlight

internal class CountryListAdapter(
    private var countries: List<Country> = emptyList(),
    private var filterQuery: String = "",
    private val listener: CountryClickListener
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {

    override fun getItemCount(): Int = countries.size

    override fun onBindViewHolder(
        holder: CountryViewHolder,
        position: Int
    ) {
        val country = countries[position]

        // The listener is set again on every bind because holders are recycled, so a tap always
        // reports the country currently bound at this position.
        holder.itemView.setOnClickListener { listener.onCountryClicked(country) }
        // The whole joined string, for example "Deutschland | Germany", goes through highlight, so
        // a query can match either name.
        holder.titleView.text = (country.countryName + " | " + country.countryNameEn)
            .highlight(filterQuery)
        holder.detailView.text = country.countryIcon
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CountryViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself, and parent is
        // passed only so the row's layout params are resolved.
        val view = LayoutInflater.from(parent.context)
            .inflate(
                VideoidLayoutIds.countryItem,
                parent,
                false
            )

        return CountryViewHolder(view)
    }

    fun updateCountries(
        filterQuery: String,
        countries: List<Country>
    ) {
        this.countries = countries
        this.filterQuery = filterQuery

        // Every row is rebound, which is needed even when the list is unchanged, because a new
        // query changes the highlighting in the titles.
        notifyDataSetChanged()
    }

    internal class CountryViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertion makes a row layout without this id fail as soon as the holder is
         * created, not later during binding.
         */
        val titleView: TextView = itemView.findViewById<TextView>(
            VideoidIds.countryTitle
        )!!
        val detailView: TextView = itemView.findViewById<TextView>(
            VideoidIds.countryDetail
        )!!
    }
}
