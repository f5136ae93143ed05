/*
 * Holds an account configuration, a license mode and a name list, all fixed at construction. The
 * name list is whatever a static method, looked up at run time through ReflectionSupport, returns
 * for the given names; any failure there is rethrown unchanged.
 */
package com.n.O.O.reflect;

import com.obreto.text.AccountInfo;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class Settings
{
    private final AccountInfo config;
    private final List<String> namesRef;
    private final LicenseMode mode;

    public Settings( final AccountInfo config )
    {
        // Uses STANDARD mode and an empty list; the empty list still passes through the reflective
        // call.
        this( config, LicenseMode.STANDARD, Collections.emptyList() );
    }

    public Settings( final AccountInfo config, final LicenseMode mode, final List<String> names )
    {
        try
        {
            long key = 21632219207168L;
            this.config = config;
            this.mode = mode;
            Object[] args = ClassTable.packArgs( names );
            // the static method that builds the name list is resolved from encoded keys
            Method method = ClassTable.method( -2999210419541251867L, key );
            List<String> result;
            try
            {
                result = ( List<String> ) method.invoke( null, args );
            }
            catch ( InvocationTargetException e )
            {
                // Unwraps the reflection wrapper so callers get the invoked method's own
                // exception.
                throw e.getTargetException();
            }
            this.namesRef = result;
        }
        catch ( Throwable thrown )
        {
            // sneakyThrow never returns; the throw only tells the compiler the final fields need
            // no assignment on this path.
            throw sneakyThrow( thrown );
        }
    }

    public AccountInfo getConfig( )
    {
        return config;
    }

    public LicenseMode getMode( )
    {
        return mode;
    }

    public List<String> getNames( )
    {
        return namesRef;
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
    {
        throw ( T ) thrown;
    }
}
