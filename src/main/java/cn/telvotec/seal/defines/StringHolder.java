/*
 * Out-parameter holder for a string, starting as the empty string rather than null.
 */
package cn.telvotec.seal.defines;

public class StringHolder
{
    public String value = "";
    
    public StringHolder()
    {
        super();
    }
    
}
