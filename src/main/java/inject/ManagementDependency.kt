package inject

import repository.LocalCellRepository

/** What DataManagementActivity's injector hands its screen: the local cell library it manages. */
class ManagementDependency(val cells: LocalCellRepository)
