/*
 * Shows one intro slide whose image, texts, done-button visibility and type come from the
 * fragment's arguments. The view binding exists only between onCreateView and onDestroyView, and
 * onViewCreated fills every view from the argument values. A done click is passed to the view
 * model, which turns it into a Finish event for whoever observes it.
 */
package com.obnovia.ui.intro

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obnovia.databinding.IntroSlideFragmentBinding
import com.obnovia.ui.base.fragment.BaseFragment
import com.obnovia.ui.base.fragment.FragmentBuilder
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * One intro slide: image, title and content from the arguments; the done button, shown only when
 * asked for, finishes the intro through the activity's view model.
 */
abstract class IntroSlideFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so all slides in one activity share this instance and its
     * event.
     */
    private val viewModel: IntroViewModel by activityViewModel()

    /**
     * Each key string must match the one the slide's arguments were packed under.
     */
    private val imageResId: Int by FragmentBuilder.unpack(this, "imageResId")
    private val titleResId: Int by FragmentBuilder.unpack(this, "titleResId")
    private val contentResId: Int by FragmentBuilder.unpack(this, "contentResId")
    /**
     * Defaults to false, so the done button stays hidden unless the arguments ask for it.
     */
    private val isDoneButtonVisible: Boolean by FragmentBuilder.unpack(this, "isDoneButtonVisible", false)
    protected val introType: IntroType by FragmentBuilder.unpack(this, "introType")

    private var _binding: IntroSlideFragmentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun isFullscreen() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = IntroSlideFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.introSlideFragmentImage.setImageResource(imageResId)
        binding.introSlideFragmentTitle.text = localeUtils.getString(titleResId)
        binding.introSlideFragmentContent.text = localeUtils.getString(contentResId)
        binding.introSlideFragmentDoneButton.visibility = if (isDoneButtonVisible) View.VISIBLE else View.GONE
        binding.introSlideFragmentDoneButton.setOnClickListener { viewModel.onDone() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy while it sits on the
        // back stack.
        _binding = null
    }

    /**
     * Parcelable so a value can be stored in the fragment's arguments.
     */
    @Parcelize
    enum class IntroType : Parcelable {
        WELCOME,
        DISCOUNT_CARD
    }
}
