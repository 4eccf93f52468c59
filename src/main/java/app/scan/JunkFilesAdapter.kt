/*
 * Shows the junk files as checkbox rows of name and short file size, and diffs new lists by file
 * id. The adapter keeps the ticked ids itself, so a row keeps its tick when it is rebound during
 * scrolling. Every tick or untick is passed on to the caller through onClick.
 */
package app.scan

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.files.FileEntity
import ui.binding.CheckBoxItemBinding

/** The junk-file rows; ticking or unticking a row reports its file to onClick. */
class JunkFilesAdapter(private val onClick: (FileEntity) -> Unit) :
    ListAdapter<FileEntity, JunkFilesAdapter.Holder>(Diff) {

    /**
     * Ids of the ticked files. It is not cleared when submitList replaces the list, so an id that
     * stays in the new list stays ticked.
     */
    private val checked = HashSet<Long>()

    class Holder(val binding: CheckBoxItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(CheckBoxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val file = getItem(position)
        with(holder.binding) {
            titleText.text = file.name
            subtitleText.text = Formatter.formatShortFileSize(root.context, file.size)
            // The old listener is removed before isChecked is set; otherwise a recycled view would
            // fire the previous row's listener and tick or untick the wrong file.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = file.id in checked
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) checked.add(file.id) else checked.remove(file.id)
                // onClick receives the file on both tick and untick, so the caller has to toggle
                // its own selection rather than add to it.
                onClick(file)
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<FileEntity>() {
        override fun areItemsTheSame(oldItem: FileEntity, newItem: FileEntity) = oldItem.id == newItem.id
        /**
         * FileEntity is a data class, so contents compare every field, including size and URI.
         */
        override fun areContentsTheSame(oldItem: FileEntity, newItem: FileEntity) = oldItem == newItem
    }
}
