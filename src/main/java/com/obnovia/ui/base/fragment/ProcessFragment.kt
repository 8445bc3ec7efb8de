package com.obnovia.ui.base.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.R
import com.obnovia.databinding.ProcessFragmentBinding
import com.obnovia.ui.base.viewmodel.ProcessViewModel
import timber.log.Timber

/**
 * Base Fragment for a process which hosts its own child fragments and shows a loading spinner.
 * Use this if you want to navigate inside of a global Process.
 * If you want to generate new global processes and navigate from one process to another, use
 * [navigateParentTo].
 */
abstract class ProcessFragment : DialogFragment() {

    companion object {
        /**
         * Delay in milliseconds before the spinner appears. A task that finishes within 100 ms
         * never shows it.
         */
        private const val MIN_TASK_DURATION_TO_DISPLAY_SPINNER = 150L
    }

    private var _binding: ProcessFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Handler holding the pending "show spinner" post, so a later state change or onDestroyView
     * can cancel it.
     */
    private var postSpinnerHandler: Handler? = null

    /**
     * View model that controls the loading spinner state of this process fragment.
     *
     * Its isLoading flag drives the loader of this process fragment.
     * The spinner is only shown if a task runs longer than
     * [MIN_TASK_DURATION_TO_DISPLAY_SPINNER] milliseconds, so quick tasks cause no UI flickers.
     */
    abstract val subViewModel: ProcessViewModel<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ProcessFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSpinner()
        observeViewModel()
    }

    /**
     * Gives back handling to the topmost BaseFragment child first, and falls back to super only
     * when there is no such child.
     */
    override fun onBackPressed(): Boolean {
        return childFragmentManager.fragments
            .filterIsInstance<BaseFragment>()
            .lastOrNull()
            ?.onBackPressed() ?: super.onBackPressed()
    }

    private fun initSpinner() {
        Glide.with(requireContext()).asGif()
            .load(R.drawable.obnovia_spinner)
            .apply(generateRequestOptions())
            .into(binding.processFragmentSpinner)
    }

    private fun generateRequestOptions(): RequestOptions =
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)

    private fun observeViewModel() {
        subViewModel
            .isLoading
            .observe(viewLifecycleOwner) { isProcessRunning -> handleIsProcessRunning(isProcessRunning) }
    }

    /**
     * Example: true at 0 ms, then false at 100 ms. The false removes the pending post, so the
     * spinner is never shown.
     */
    private fun handleIsProcessRunning(isProcessRunning: Boolean) {
        // cancel all previous planned actions
        postSpinnerHandler?.removeCallbacksAndMessages(null)

        if (isProcessRunning) {
            // We post this operation to the main thread to prevent UI flickers.
            // If the background task is done quickly, the data loading flag flickers for a few
            // milliseconds. This small flicker is perceptible, which makes the UX worse. To prevent
            // this, this post makes sure of two things:
            //  - If the flag is true once and then true again (within MIN_TASK_DURATION_TO_DISPLAY_SPINNER),
            //    the 2nd true wins and the dataLoading stays to true
            //  - If it is first true then false (within MIN_TASK_DURATION_TO_DISPLAY_SPINNER),
            //    only the last false wins.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                {
                    // The delayed post can run after the view is destroyed, when the binding is
                    // null.
                    if (_binding != null) {
                        binding.processFragmentSpinnerWrapper.visibility = View.VISIBLE
                    }
                },
                MIN_TASK_DURATION_TO_DISPLAY_SPINNER
            )
            postSpinnerHandler = handler
        } else {
            // Hiding is immediate; only showing is delayed.
            _binding?.processFragmentSpinnerWrapper?.visibility = View.GONE
        }
    }

    /**
     * Navigates **within** the processes child fragment manager.
     */
    protected fun navigateChildTo(
        fragmentToLoad: Fragment,
        animateTransaction: Boolean = true,
        addToBackStack: Boolean = true
    ) {
        navigate(childFragmentManager, R.id.process_layout, fragmentToLoad, animateTransaction, addToBackStack)
    }

    /**
     * Navigates to another **global** process.
     *
     * The new process gets added to the parents FragmentManager, which hosts the processes,
     * on top of the current one, so the current process keeps its fragment backStack.
     *
     * This function should only be used when you want to **launch a new** Process.
     */
    protected fun navigateParentTo(
        fragmentToLoad: ProcessFragment,
        animateTransaction: Boolean = true,
        addToBackStack: Boolean = true
    ) {
        navigate(parentFragmentManager, R.id.main_layout, fragmentToLoad, animateTransaction, addToBackStack)
    }

    private fun navigate(
        fragmentManager: FragmentManager,
        layoutResId: Int,
        fragmentToLoad: Fragment,
        animateTransaction: Boolean,
        addToBackStack: Boolean
    ) {
        // Runs before every transaction, as it does before stack clearing and back navigation.
        subViewModel.reset()

        fragmentManager.beginTransaction().apply {
            try {
                if (animateTransaction) {
                    setCustomAnimations(
                        R.anim.slide_in_bottom,
                        R.anim.slide_out_top,
                        R.anim.slide_in_top,
                        R.anim.slide_out_bottom
                    )
                }
                if (addToBackStack) {
                    // The entry is named after the fragment's class, which is the same string as
                    // the tag below, so navigateBack(name) can pop to it by class name.
                    addToBackStack(fragmentToLoad.javaClass.name)
                }
                replace(layoutResId, fragmentToLoad, fragmentToLoad.javaClass.name)
                // Commit errors, such as committing after state is saved, are recorded to
                // Crashlytics and logged instead of crashing the app.
                commit()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e, "error while committing transaction")
            }
        }
    }

    protected fun navigateChildWithTransitionTo(
        fragmentToLoad: Fragment,
        transitioningViews: List<View>,
        addToBackStack: Boolean = true
    ) {
        navigateWithTransition(
            childFragmentManager,
            R.id.process_layout,
            fragmentToLoad,
            transitioningViews,
            addToBackStack
        )
    }

    private fun navigateWithTransition(
        fragmentManager: FragmentManager,
        layoutResId: Int,
        fragmentToLoad: Fragment,
        transitioningViews: List<View>,
        addToBackStack: Boolean
    ) {
        fragmentManager.beginTransaction().apply {
            try {
                // Shared element transitions rely on the FragmentManager being allowed to reorder
                // this transaction.
                setReorderingAllowed(true)
                transitioningViews.forEach { transitioningView ->
                    // Join shared elements
                    addSharedElement(
                        transitioningView,
                        transitioningView.transitionName
                    )
                }
                if (addToBackStack) {
                    addToBackStack(fragmentToLoad.javaClass.name)
                }
                // Unlike navigate, no tag is set here, so this fragment cannot be found by its
                // class name as a tag.
                replace(layoutResId, fragmentToLoad)
                commit()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e, "error while committing transaction with transition")
            }
        }
    }

    protected fun killChildStack() {
        killStack(childFragmentManager)
    }

    protected fun killParentStack() {
        killStack(parentFragmentManager)
    }

    private fun killStack(fragmentManager: FragmentManager) {
        subViewModel.reset()

        // The count is read once. popBackStack is asynchronous, so one pop is queued per entry,
        // and an empty stack queues none.
        val backStackEntryCount = fragmentManager.backStackEntryCount
        for (i in 0 until backStackEntryCount) {
            fragmentManager.popBackStack()
        }
    }

    protected fun navigateChildBack(name: String? = null) {
        navigateBack(childFragmentManager, name)
    }

    protected fun navigateParentBack(name: String? = null) {
        navigateBack(parentFragmentManager, name)
    }

    protected fun navigateBack(fragmentManager: FragmentManager, name: String?) {
        subViewModel.reset()
        // With flags 0, entries above the named one are popped and that entry stays on top. A null
        // name pops only the top entry.
        fragmentManager.popBackStack(name, 0)
    }

    override fun onDestroyView() {
        // Cancel the pending spinner post before the view goes away. The binding is cleared only
        // after super.onDestroyView.
        postSpinnerHandler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
        _binding = null
    }
}
