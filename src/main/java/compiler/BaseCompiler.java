/*
 * Abstract base for compiler hooks. Subclasses supply the scope, and countMatching forwards to
 * collectMatching, which is inherited from CompilerHook.
 */
package compiler;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import hooks.CompilerHook;
import service.ScopeResolver;
import statements.Statement;

public abstract class BaseCompiler implements CompilerHook {
   public int countMatching(HashSet set, Collection candidates) {
      return collectMatching(set, candidates);
   }

   public final Statement createBlock(CompilerConfig config, String name, Map values, String extra) {
      throw null;
   }

   public abstract ScopeResolver getScope();
}
