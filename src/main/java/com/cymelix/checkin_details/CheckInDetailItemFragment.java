package com.cymelix.checkin_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.CheckInResult;
import com.cymelix.utility.LinearLayoutManagerWrapper;

import java.util.ArrayList;

/**
 * One page of the check-in results: the answers to each statement of one occurrence (smiley
 * counts, or the average rating with its trend against the occurrence before).
 */
public class CheckInDetailItemFragment extends Fragment {

    /**
     * The list is put in the arguments as a Serializable, so the page can be rebuilt from its
     * Bundle when the fragment is recreated. The element type must therefore be serializable.
     */
    public static CheckInDetailItemFragment newInstance(ArrayList<CheckInResult.ResultCheckInOccurenceModelList> occurrences, int position) {
        Bundle args = new Bundle();
        args.putSerializable("Occurrences", occurrences);
        // Index into the occurrences of the one this page shows.
        args.putInt("Position", position);
        CheckInDetailItemFragment fragment = new CheckInDetailItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_check_in_detail_item, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<CheckInResult.ResultCheckInOccurenceModelList> occurrences =
                (ArrayList<CheckInResult.ResultCheckInOccurenceModelList>) requireArguments().getSerializable("Occurrences");
        // A missing or empty list leaves the answers list without an adapter, so the page shows
        // nothing.
        if (occurrences == null || occurrences.isEmpty()) {
            return;
        }
        // The adapter reads the chosen occurrence for its row count, so it is filled before the
        // list asks.
        CheckInAnswerAdapter adapter = new CheckInAnswerAdapter(requireContext());
        adapter.updateOccurrences(occurrences, requireArguments().getInt("Position"));
        RecyclerView answers = view.findViewById(R.id.rv_check_in_answers);
        answers.setLayoutManager(new LinearLayoutManagerWrapper(requireContext(), RecyclerView.VERTICAL, false));
        answers.setAdapter(adapter);
    }
}
