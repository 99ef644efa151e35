package research.ch.cern.unicos.plugins.olproc.modulevariable;

import java.nio.file.Paths;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.plugins.olproc.modulevariable.presenter.IModuleVariablePresenter;

/**
 * Starts the window as the host application would: the plug-in's beans, the workspace directory
 * (the first argument, else the current directory), then present.
 */
public final class ModuleVariablesMain {

  private ModuleVariablesMain() {
  }

  public static void main(final String[] args) {
    final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("research.ch.cern.unicos.plugins.olproc");
    final IModuleVariablePresenter presenter = context.getBean(IModuleVariablePresenter.class);
    presenter.setWorkspaceDir(Paths.get(args.length > 0 ? args[0] : "").toAbsolutePath().toString());
    presenter.present();
  }
}
