/*
 * Sends messages to Android's Log at each level under one fixed tag.
 */
package notes.easy.android.mynotes.helpers;

import android.util.Log;

import notes.easy.android.mynotes.exceptions.GenericException;

public final class MyLog
{
	private static final String TAG = "CheckListView";
	
	public static void v( String message )
	{
		Log.v( TAG, message );
	}
	
	public static void d( String message )
	{
		Log.d( TAG, message );
	}
	
	public static void w( String message, Throwable throwable )
	{
		Log.w( TAG, message, throwable );
	}
	public static void i(String message)
	{
		Log.i( TAG, message );
	}
	
	public static void e( String message )
	{
		// Wraps the message in a GenericException so that the log shows a stack trace leading to
		// this call.
		e( message, new GenericException( message ) );
	}
	
	public static void e( String message, Throwable throwable )
	{
		Log.e( TAG, message, throwable );
	}
}
