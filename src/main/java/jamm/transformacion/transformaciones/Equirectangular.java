/*
 * Declares only a display name. It has no apply of its own, so it projects with the apply it
 * inherits.
 */
package jamm.transformacion.transformaciones;

import jamm.gui.TransformacionAdapterGUI;

public class Equirectangular extends TransformacionAdapterGUI
{
	public Equirectangular(){}
	
	public String getName()
	{
		return "Equirectangular";
	}

}
