/*
 * Saves and restores a subclass's @Persistable fields in a private SharedPreferences file named at
 * construction, using each field's name as the key. save writes every marked field and commits
 * once at the end. load copies back only the keys present in the file, so fields without a stored
 * value keep their defaults. Supported types are long, boolean, int, float, String and enums.
 */
package com.velvadex.android.trainingplan;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

public abstract class GenericSettings	
{
    /**
     * Runtime retention is required; otherwise isAnnotationPresent finds nothing and no field is
     * saved or loaded.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    protected @interface Persistable {};
    
	private SharedPreferences preferences;
	
	public GenericSettings(Context context, String name)
	{
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	public void save()
	{
		try
		{
			SharedPreferences.Editor editor = preferences.edit();
			
		    // getDeclaredFields covers only the runtime class itself, not fields declared in its
		    // superclasses.
		    for (Field f : this.getClass().getDeclaredFields()) 
		    {
		    	if (f.isAnnotationPresent(Persistable.class))
		    	{
			    	f.setAccessible(true);
			    	
			    	Class<?> t = f.getType();
			    	String n = f.getName();
			    	
					if (t == long.class)
					{
						editor.putLong(n, f.getLong(this));
					}
					else if(t == boolean.class)
					{
						editor.putBoolean(n, f.getBoolean(this));
					}
					else if(t == int.class)
					{
						editor.putInt(n, f.getInt(this));
					}
					else if(t == float.class)
					{
						editor.putFloat(n, f.getFloat(this));
					}
					else if(t == String.class)
					{
						editor.putString(n, (String)f.get(this));
					}
					else if((t instanceof Class<?>) && ((Class<?>)t).isEnum())
					{
						// Enums are stored by ordinal and null as -1, so reordering the constants
						// changes what stored values load as.
						editor.putInt(n, f.get(this) == null ? -1 : ((Enum<?>)f.get(this)).ordinal());						
					}					
					else	{
						// The exception skips the commit below, so nothing from this save is
						// written; the catch only logs it.
						throw new RuntimeException("Unsupported type used: " + t + " for field named: " + n);
					}				
					f.setAccessible(false);
		    	}
		    }
		    
			editor.commit();
		}
		catch (Exception e)
		{
			MmfLogger.error(e.toString());
		}
	}	

	public void load()
	{
		try
		{			
		    for (Field f : this.getClass().getDeclaredFields()) 
		    {
		    	if (f.isAnnotationPresent(Persistable.class))
		    	{	    	
			    	Class<?> t = f.getType();
			    	String n = f.getName();
			    	
			    	if(preferences.contains(n))
			    	{
				    	f.setAccessible(true);
				    	
						if (t == long.class)
						{
							f.setLong(this, preferences.getLong(n, 0));
						}
						else if(t == boolean.class)
						{
							f.setBoolean(this, preferences.getBoolean(n, false));
						}
						else if(t == int.class)
						{
							f.setInt(this, preferences.getInt(n, 0));
						}
						else if(t == float.class)
						{
							f.setFloat(this, preferences.getFloat(n, 0));
						}
						else if(t == String.class)
						{
							f.set(this, preferences.getString(n, ""));
						}
						else if((t instanceof Class<?>) && ((Class<?>)t).isEnum())
						{
							int val = preferences.getInt(n, -1);
							// A stored ordinal beyond the current constants throws, and the catch
							// ends loading, so fields not yet visited keep their values.
							if(val == -1)
								f.set(this, null);				
							else
								f.set(this, ((Class<Enum<?>>) t).getEnumConstants()[val]);
						}					
						else	{
							throw new RuntimeException("Unsupported type used: " + t + " for field named: " + n);
						}
						f.setAccessible(false);
			    	}
		    	}
		    }		    
		}
		catch (Exception e)
		{
			MmfLogger.error(e.toString());
		}		
	}	
}
