/*
 * A fragment that shows one HeaderContent as a banner with a title, HTML description, image and
 * read-more label. newInstance puts the content and a title into the arguments, and onCreate reads
 * them back. onCreateView inflates and binds the views, and onViewCreated fills them; the
 * read-more check is posted so it runs once the description has line counts. That check shrinks
 * the description's line limit by the extra lines a wrapped title uses, then compares the visible
 * text with the full text and records the result on the HeaderContent. A banner tap creates an
 * InfoDialog with the full text only when read-more was set and no dialog is showing.
 */
package com.cymelix.utility;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.model.HeaderContent;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import unnamed.InfoDialog;

public class HeaderContentFragment extends BaseActivityFragment {
	public Context context;
	private HeaderContent headerContent;
	private String titleText;
	/**
	 * Kept so that a banner tap while a dialog is still showing does not create a second one.
	 */
	public InfoDialog readMoreDialog;

	@BindView(R.id.tv_banner_title) public TextView tv_banner_title;
	@BindView(R.id.tv_banner_content) public HTMLTextView tv_banner_content;
	@BindView(R.id.tv_read_more) public TextView tv_read_more;
	@BindView(R.id.iv_banner) public AppCompatImageView iv_banner;

	/**
	 * A wrapping title takes room from the description. With a limit of 4 and a 2-line title the
	 * limit becomes 4 - 2 + 1 = 3, while a 1-line or empty title leaves it at 4.
	 */
	private void updateReadMore() {
		int maxLines = tv_banner_content.getMaxLines();

		if (!tv_banner_title.getText().toString().isEmpty())
			if (tv_banner_title.getLineCount() > 1)
				maxLines = maxLines - tv_banner_title.getLineCount() + 1;

		tv_banner_content.setMaxLines(maxLines);

		// At or past the limit the text may still fit exactly. So the text up to the end of the
		// last allowed line is compared with the full text, both trimmed and case-insensitive. A
		// match means nothing is cut off, and read-more stays hidden.
		if (maxLines <= tv_banner_content.getLineCount()) {

			CharSequence textToDisplay = tv_banner_content.getLayout().getText().subSequence(0, tv_banner_content.getLayout().getLineEnd(maxLines - 1));
			String stringToDisplay = textToDisplay.toString();

			stringToDisplay = stringToDisplay.trim();

			CharSequence fullPlainText = tv_banner_content.getText();
			String stringFullText = fullPlainText.toString();
			stringFullText = stringFullText.trim();

			if (stringToDisplay.equalsIgnoreCase(stringFullText)) {
				tv_read_more.setVisibility(View.GONE);
				headerContent.setReadMore(false);
			}

			else {
				tv_read_more.setVisibility(View.VISIBLE);
				headerContent.setReadMore(true);
			}
		} else {
			// Fewer lines than the limit means the whole description is visible.
			tv_read_more.setVisibility(View.GONE);
			headerContent.setReadMore(false);
		}


	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The keys must match those written by newInstance; without arguments headerContent stays
		// null.
		if (getArguments() != null) {
			headerContent = (HeaderContent)getArguments().getSerializable("HeaderContent");
			titleText = getArguments().getString("title");
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment adds the returned view to the container
		// itself.
		View view = inflater.inflate(R.layout.header_content_layout, container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		refreshViews();
	}

    @OnClick(R.id.ll_banner)
    public void onReadMoreClick() {
        // Acts only when updateReadMore flagged hidden text; the dialog receives the full title
        // and description.
        if (headerContent.isReadMore()) {
            if (readMoreDialog == null || !readMoreDialog.isShowing()) {
                readMoreDialog = new InfoDialog(getHostActivity(), headerContent.getTitle(), headerContent.getDescription());
            }
        }

    }

	public static HeaderContentFragment newInstance(HeaderContent forHeaderContent, String title) {

		HeaderContentFragment fragment = new HeaderContentFragment();
		Bundle args = new Bundle();
		// The content must be Serializable to be stored this way, and both keys are the ones
		// onCreate reads back.
		args.putSerializable("HeaderContent", forHeaderContent);
		args.putString("title", title);
		fragment.setArguments(args);

		return fragment;
	}

	private void bindViews(){
		// The title shows only when it is flagged as present and is non-empty.
		if(headerContent.isTitlePresent() && headerContent.getTitle() != null && !headerContent.getTitle().isEmpty()){
			tv_banner_title.setVisibility(View.VISIBLE);
			tv_banner_title.setText(headerContent.getTitle());
		}
		else{
			tv_banner_title.setVisibility(View.GONE);
		}

		tv_banner_content.setHtmlText(headerContent.getDescription(), false);
		tv_banner_content.setEnabled(false);
		tv_read_more.setText(Globals.formatText(getString(R.string.text_read_more)));
		tv_read_more.setTextColor(headerContent.getColorID());

		// Posting defers the read-more check until the description has been laid out and has line
		// counts.
		tv_banner_content.post(this::updateReadMore);

		// Same image order as the group header: a URL first with the drawable as placeholder, then
		// the drawable alone, else no image.
		if(headerContent.getImageURL() != null && !headerContent.getImageURL().isEmpty()){
			iv_banner.setVisibility(View.VISIBLE);

			Glide.with(Globals.appContext)
				.load(headerContent.getImageURL())
				.placeholder(headerContent.getImgResID())
				.dontAnimate()
				.priority(Priority.IMMEDIATE)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.into(iv_banner);
		}
		else if(headerContent.getImgResID() != 0){
			iv_banner.setVisibility(View.VISIBLE);
			iv_banner.setImageResource(headerContent.getImgResID());
		}
		else{
			iv_banner.setVisibility(View.GONE);
		}
	}

	private void refreshViews(){
		bindViews();
	}
}
