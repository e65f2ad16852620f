/*
 * Entry point for the operator application: it loads the "operator" configuration, answers
 * "--version" by printing the version string and returning, and otherwise hands off to Launcher
 * with the operator main class.
 */
package ds.main;

import ds.errmsg.Messages;
import ds.operator.Version;
import util.ConfigFile;
import util.ConfigFile2;
import util.ConfigManager;

public class OperatorGUI extends Launcher {

  public static void main(String[] args) {
	 ConfigManager.init("oper.ini","operator");
	 ConfigFile cf = ConfigManager.load("operator");
	 ConfigFile2 sp = cf.settings;
	 sp.getString("GUILocale","LanguageCode", Messages.getLanguageCode());

	 if(args.length>0&&args[0].equalsIgnoreCase("--version")){
		  String requestedVersion = Version.version;

		  // An empty version prints nothing; either way no splash or window appears.
		  if(!requestedVersion.isEmpty())
			  System.out.print(requestedVersion);

		  return;
	 }

	 launch("ds.operator.DSOperator", true, false, "", "Loading DS-Operator...", args);

   return;
  }
  
}
