/*
 * Binds a list of file beans to RecyclerView rows, showing each file's name and a thumbnail: Glide
 * loads the file's URI for image files, and other files get a fixed drawable. In selection mode
 * each row shows a checkbox. The ticks are kept in a set owned by the adapter rather than in the
 * row views, so they survive row recycling. Every tick change is reported to the CheckListenerr
 * given to the constructor, which keeps a reference to the caller's list rather than its own copy.
 */
package notes.easy.android.mynotes.filemanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.ui.activities.ActivityFileManager;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.DrawerListHolder>
{
	
	
	List<ActivityFileManager.FileBean> list=new ArrayList<>();
	private CheckListenerr listener;
	private boolean isSelected=false;
	/**
	 * Ticked beans, found by the beans' equals and hashCode; bind reads this set to restore each
	 * row's checkbox.
	 */
	private final Set<ActivityFileManager.FileBean> checkedBeans=new HashSet<>();

	/**
	 * Only changes checkbox visibility on rows bound after this call; ending selection also clears
	 * the ticks.
	 */
	public void setSelecet(boolean selecet){
		isSelected=selecet;
		if (!selecet){
			checkedBeans.clear();
		}
	}

	@Override
	public int getItemCount()
	{
		return list.size() ;
	}
	public static class DrawerListHolder extends RecyclerView.ViewHolder
	{
		public DrawerListHolder(final View itemView)
		{
			super( itemView );
			typelogo= itemView.findViewById( easynotes.notes.notepad.notebook.privatenotes.note.R.id.move_view );
			size=itemView.findViewById( easynotes.notes.notepad.notebook.privatenotes.note.R.id.file_size );
			name=itemView.findViewById( easynotes.notes.notepad.notebook.privatenotes.note.R.id.file_name );
			checkBox=itemView.findViewById( easynotes.notes.notepad.notebook.privatenotes.note.R.id.select );
			
		}
		public ImageView typelogo;
		public TextView size;
		public TextView name;
		public CheckBox checkBox;
		
		
	}
	@Override
	public void onBindViewHolder(@NonNull final DrawerListHolder drawerListHolder, int i)
	{
		// A final copy of the position for the checkbox lambda, which reads the bean again when
		// the tick changes.
		final int position=i;
		drawerListHolder.name.setText( list.get( i ).getName() );
		
		// A file is shown as an image only if its type is non-null and either the type contains
		// "image" or the name contains "png" or "jpeg"; a null type always gets the fixed
		// drawable.
		if(list.get( i ).getType()!=null&&(list.get( i ).getType().contains( "image" )
				||list.get( i ).getName().contains( "png" )||list.get( i ).getName().contains( "jpeg" ))){
			Glide.with( App.app).load( list.get( i ).getUri() ).into( drawerListHolder.typelogo );
		}else {
			drawerListHolder.typelogo.setImageResource(R.drawable.g9);
		}
		if (isSelected){
			drawerListHolder.checkBox.setVisibility( View.VISIBLE );
		}else {
			drawerListHolder.checkBox.setVisibility( View.GONE );
		}
		// The old listener must be removed before setChecked, or restoring the tick on a recycled
		// row would fire it and add or remove the wrong bean.
		drawerListHolder.checkBox.setOnCheckedChangeListener( null );
		drawerListHolder.checkBox.setChecked( checkedBeans.contains( list.get( i ) ) );
		drawerListHolder.checkBox.setOnCheckedChangeListener( (compoundButton, b) -> {
			if (b){
				checkedBeans.add( list.get( position ) );
			}else {
				checkedBeans.remove( list.get( position ) );
			}
			// Called on both tick and untick, after the set is updated; the listener from the
			// constructor must be non-null.
			listener.updateSelected(list.get(position));
		} );



	}
	public interface CheckListenerr{
		void updateSelected(ActivityFileManager.FileBean fileBean);
	}
	
	@NonNull
	@Override
	public DrawerListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
	{
		// Inflated with attachToRoot false because the RecyclerView attaches the row itself.
		View v = 
				LayoutInflater.from( viewGroup.getContext() ).inflate( R.layout.eb,
		                                                                               viewGroup, false );
		return new DrawerListHolder( v );
	}
	
	public FileAdapter(List<ActivityFileManager.FileBean> beans,CheckListenerr listenerr){
		list=beans;
		listener=listenerr;
	
	}
}
