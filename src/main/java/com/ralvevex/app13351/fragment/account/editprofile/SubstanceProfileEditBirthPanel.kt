/*
 * Shows a bottom sheet with a horizontal list of text values and reports which one the user taps.
 * A caller passes the values with setData, which stores them in the fragment arguments, and
 * registers a position callback with setOnPanelItemClickListener. Both must happen before the
 * sheet is shown, because onViewCreated reads the arguments and a tap calls the callback.
 * onViewCreated builds the list first and then fills the adapter from the arguments. Each tap
 * hands the item's position to the callback and then closes the sheet.
 */
package com.ralvevex.app13351.fragment.account.editprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.adapter.profileedit.SubstanceProfileEditBirthAdapter
import com.ralvevex.app13351.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app13351.util.extension.android.view
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubstanceProfileEditBirthPanel : BottomSheetDialogFragment() {

    private val recyclerData: RecyclerView by view(R.id.recycler_birth_data)

    private lateinit var recyclerAdapter: SubstanceProfileEditBirthAdapter
    private var menuController: MenuController? = null
    /**
     * Must be set before any tap; it is lateinit, so a tap with no listener set throws.
     */
    private lateinit var onPanelItemClickListener: (position: Int) -> Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile_edit_birth_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        // A missing list gives an empty list, but missing arguments throw, so setData must run
        // before the view is created.
        val data = arguments!!.getCharSequenceArrayList(EXTRA_LIST_DATA)?.toList() ?: emptyList()
        recyclerAdapter.setItems(data)
    }

    private fun initRecyclerView() = recyclerData.apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Wraps the caller's listener so every tap reports the position first and then dismisses
        // the sheet.
        val onPanelItemClick: (Int) -> Unit = {
            onPanelItemClickListener(it)
            dismiss()
        }
        recyclerAdapter = SubstanceProfileEditBirthAdapter(onPanelItemClick)
        addItemDecoration(HorizontalSpaceItemDecoration(context))
        adapter = recyclerAdapter
    }

    fun setOnPanelItemClickListener(listener: (position: Int) -> Unit) {
        onPanelItemClickListener = listener
    }

    fun setData(values: List<CharSequence>) {
        val bundle = Bundle()
        // The list must be an ArrayList at runtime for this cast to succeed.
        bundle.putCharSequenceArrayList(EXTRA_LIST_DATA, values as ArrayList<CharSequence>)
        arguments = bundle
    }

    companion object {
        val TAG = SubstanceProfileEditBirthPanel::class.java.simpleName

        private const val EXTRA_LIST_DATA = "EXTRA_LIST_DATA"

        fun newInstance(): SubstanceProfileEditBirthPanel {
            return SubstanceProfileEditBirthPanel()
        }
    }
}
